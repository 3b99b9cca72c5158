/*
 * Connection state the main screens show; the base view model folds the AWG tunnel, the AWG
 * connect flow and the VLESS tunnel into it.
 */
package online.calsarex.client.android.main.presentation.base

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;

    companion object {
        /** The tunnel is down: the screens show DISCONNECTED. */
        @JvmField val DOWN = DISCONNECTED
        /** A connect or disconnect is in progress: the screens show CONNECTING. */
        @JvmField val TOGGLE = CONNECTING
    }
}
