/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: thrown when a key's text is
 * not a base64 encoded 32-byte key.
 */
package org.amnezia.awg.crypto;

public final class KeyFormatException extends Exception {
    public KeyFormatException(String message) {
        super(message);
    }
}
