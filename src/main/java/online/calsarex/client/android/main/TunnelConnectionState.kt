/*
 * State of an AWG connect attempt kept by AwgUseCase: from CONNECTING to CONNECTED or FAILED.
 */
package online.calsarex.client.android.main

enum class TunnelConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    FAILED,
}
