/*
 * State of the TV quick-login screen: the URL to open, the code to enter there, and the seconds
 * the code stays valid (-1 before the countdown starts).
 */
package online.calsarex.client.android.login

data class QuickLoginState(val url: String, val code: String, val counter: Int)

/** Actions of the quick-login screen. */
sealed class QuickLoginAction {
    data object OpenTgChannel : QuickLoginAction()
    data object OpenSupportFeature : QuickLoginAction()
    data object NavToEmail : QuickLoginAction()
}
