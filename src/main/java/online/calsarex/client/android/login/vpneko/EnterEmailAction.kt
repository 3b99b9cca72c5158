/*
 * Actions from the email entry screen; SubmitEmail carries email and invite code, Guest and
 * ContinueAsGuest log in as a guest, the edits carry the typed text.
 */
package online.calsarex.client.android.login.vpneko

sealed class EnterEmailAction {
    data class SubmitEmail(val email: String, val inviteCode: String): EnterEmailAction()
    data class EditEmail(val email: String) : EnterEmailAction()
    data class EditInviteCode(val inviteCode: String) : EnterEmailAction()
    data object Back : EnterEmailAction()
    data object Guest : EnterEmailAction()
    data object ContinueAsGuest : EnterEmailAction()
    data object OpenSupport : EnterEmailAction()
}
