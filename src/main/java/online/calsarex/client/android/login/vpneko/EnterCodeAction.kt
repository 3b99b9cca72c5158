/*
 * Actions from the VPNeko / common code entry screens: edit and submit the code, resend it, change
 * the e-mail, open support.
 */
package online.calsarex.client.android.login.vpneko

sealed class EnterCodeAction {
    data class SubmitCode(val code: String) : EnterCodeAction()
    data class EditCode(val code: String) : EnterCodeAction()
    data object Resend : EnterCodeAction()
    data object ChangeEmail : EnterCodeAction()
    data object OpenSupport : EnterCodeAction()
}
