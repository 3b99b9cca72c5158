/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: thrown when config text,
 * or one value in it, cannot be read.
 */
package org.amnezia.awg.config;

public final class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
