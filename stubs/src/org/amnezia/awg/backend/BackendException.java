/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: the error GoBackend throws
 * when it cannot reach the asked state, with a reason and the values that describe it.
 */
package org.amnezia.awg.backend;

public final class BackendException extends Exception {
    private final Reason reason;
    private final Object[] format;

    public BackendException(Reason reason, Object... format) {
        this.reason = reason;
        this.format = format;
    }

    public Reason getReason() {
        return reason;
    }

    public Object[] getFormat() {
        return format;
    }

    public enum Reason {
        TUNNEL_MISSING_CONFIG
    }
}
