/*
 * Reasons a session can be cleared; the enum carries no data or behavior.
 */
package online.calsarex.client.android.main.domain;

public enum SessionClearReason {
    USER,
    GUEST,
    KEY_DELETED,
    REBIND
}
