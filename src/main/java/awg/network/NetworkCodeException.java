/*
 * Checked exception that exposes a numeric code as a public field.
 */
package awg.network;

public final class NetworkCodeException extends Exception {
    public final int code;

    public NetworkCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
