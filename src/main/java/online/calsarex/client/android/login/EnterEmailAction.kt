/*
 * Actions of the login "Enter e-mail" screens, handled by EnterEmailVM. The companion gives the
 * Golos and Nazarlink screens' names for the same actions.
 */
package online.calsarex.client.android.login

sealed class EnterEmailAction {
    data class NavToCode(val email: String, val inviteCode: String) : EnterEmailAction()
    data class EditEmail(val email: String) : EnterEmailAction()
    data class EditInviteCode(val inviteCode: String) : EnterEmailAction()
    data object ErrorEventHandle : EnterEmailAction()
    data object OpenTgChannel : EnterEmailAction()
    data object OpenSupportFeature : EnterEmailAction()
    data object SubmitEmail : EnterEmailAction()
    data object ContinueAsGuest : EnterEmailAction()
    data object Back : EnterEmailAction()

    companion object {
        fun EmailChanged(email: String) = EditEmail(email)
        fun InviteCodeChanged(inviteCode: String) = EditInviteCode(inviteCode)
        val ErrorMessageShown get() = ErrorEventHandle
        fun EmailDone(state: EnterEmailState) = NavToCode(state.email, state.inviteCode)
        fun SendCode(email: String, inviteCode: String) = NavToCode(email, inviteCode)
    }
}
