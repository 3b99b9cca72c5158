/*
 * Stateless singleton FirstAction: all instances are equal, share one fixed hash code and print as
 * "OpenSupport", so it serves as a plain marker value.
 */
package online.calsarex.client.android.onboarding;

public final class FirstAction$OpenSupport extends FirstAction {
    public static final FirstAction$OpenSupport INSTANCE = new FirstAction$OpenSupport();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof FirstAction$OpenSupport);
    }

    public int hashCode() {
        return -419675466;
    }

    public String toString() {
        return "OpenSupport";
    }
}
