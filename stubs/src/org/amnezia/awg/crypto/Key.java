/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: a 32-byte tunnel key
 * (public, private or preshared), read from and written as base64.
 */
package org.amnezia.awg.crypto;

import java.util.Arrays;
import java.util.Base64;

public final class Key {
    private static final int LENGTH = 32;

    private final byte[] key;

    private Key(byte[] key) {
        this.key = key;
    }

    public static Key fromBase64(String text) throws KeyFormatException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException("Key is not base64: " + text);
        }
        if (bytes.length != LENGTH) {
            throw new KeyFormatException("Key is not " + LENGTH + " bytes long: " + text);
        }
        return new Key(bytes);
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Arrays.equals(key, ((Key) other).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
