/*
 * Actions from the email entry screen; SubmitEmail carries email and invite code.
 */
package online.calsarex.client.android.login.vpneko

sealed class EnterEmailAction {
    data class SubmitEmail(val email: String, val inviteCode: String): EnterEmailAction()
}
