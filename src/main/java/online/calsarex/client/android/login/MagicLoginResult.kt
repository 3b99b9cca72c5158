/*
 * Outcome of a magic-key or static-config login, which MagicViewModel turns into navigation or an
 * error on the screen.
 */
package online.calsarex.client.android.login

sealed interface MagicLoginResult {
    data object NavigateToMain : MagicLoginResult
    data object NavigateToRebind : MagicLoginResult
    data object InvalidKey : MagicLoginResult
    data object InvalidCredentials : MagicLoginResult
    data object KeyDeleted : MagicLoginResult
    data class AppUpdate(val payload: String) : MagicLoginResult
    data object ServerError : MagicLoginResult
    data object Restart : MagicLoginResult
}
