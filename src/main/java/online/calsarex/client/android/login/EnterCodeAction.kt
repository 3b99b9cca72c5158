/*
 * Actions of the login "Enter code" screens, handled by EnterCodeVM. The Retry action carries an
 * email address. The companion gives the Golos and Nazarlink screens' names for the same actions.
 */
package online.calsarex.client.android.login

sealed class EnterCodeAction {
    data class Retry(val email: String) : EnterCodeAction()
    data class NavToMain(val email: String, val code: String) : EnterCodeAction()
    data class EditCode(val code: String) : EnterCodeAction()
    data object ErrorEventHandle : EnterCodeAction()
    data object OpenTgChannel : EnterCodeAction()
    data object OpenSupportFeature : EnterCodeAction()
    data object NavBack : EnterCodeAction()
    data object ChangeEmail : EnterCodeAction()
    data object FinishAuth : EnterCodeAction()
    data object ResendCode : EnterCodeAction()

    companion object {
        fun CodeChanged(code: String) = EditCode(code)
        val Back get() = NavBack
        val WrongEmail get() = ChangeEmail
        val ErrorMessageShown get() = ErrorEventHandle
        fun Confirm(state: EnterCodeState) = NavToMain(state.email, state.code)
        fun CodeDone(state: EnterCodeState) = Confirm(state)
        fun Resend(state: EnterCodeState) = Retry(state.email)
    }
}
