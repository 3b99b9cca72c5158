/*
 * Navigation commands of the login screens, carried out by the login graph's command handler:
 * main screen, paywall, the code screen for an e-mail, and back to the e-mail screen.
 */
package online.calsarex.client.android.login

import vpn.base.navigation.VpnnNavigationCommand

sealed class LoginNavCommand : VpnnNavigationCommand {
    data object NavToMain : LoginNavCommand()
    data object NavToPayment : LoginNavCommand()
    data object NavToEmail : LoginNavCommand()
    data class NavToCode(val email: String, val loginFlowType: LoginFlowType = LoginFlowType.Main) : LoginNavCommand()
}
