/*
 * The app's sign-in state as AuthFacadeImpl reports it: a request login with its session, a static
 * AWG config, guest mode, or nothing.
 */
package online.calsarex.client.android.core.auth

sealed class AuthState {
    data class AuthorizedRequest(val session: AuthSession) : AuthState()

    data class AuthorizedStaticConfig(val rawConfig: String) : AuthState()

    data object Guest : AuthState()

    data object Empty : AuthState()
}
