/*
 * Phase of a backend's active session, from preparing the config to a connected tunnel, a stop in
 * progress, or a failure.
 */
package online.calsarex.client.android.tunnel

sealed interface BackendSessionState {
    data object Preparing : BackendSessionState
    data object Connecting : BackendSessionState
    data object Connected : BackendSessionState
    data object Stopping : BackendSessionState
    data object Failed : BackendSessionState
}
