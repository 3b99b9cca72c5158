/*
 * State of the magic-key / static-config screens (Ulta, Sotka): the pasted key, the loading flag
 * and the message of a failed login.
 */
package online.calsarex.client.android.login

data class MagicCodeState(
    val code: String = "",
    val loading: Boolean = false,
    val errorMessageRes: Int? = null,
)

/** Actions of the magic-key screens. */
sealed class MagicCodeAction {
    data class EditCode(val code: String) : MagicCodeAction()
    data class NavToMain(val code: String) : MagicCodeAction()
    data object OpenKeyBot : MagicCodeAction()
    data object OpenTgChannel : MagicCodeAction()
    data object OpenSupportFeature : MagicCodeAction()
}
