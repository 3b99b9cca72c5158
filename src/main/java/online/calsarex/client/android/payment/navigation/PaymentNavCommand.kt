/*
 * Navigation commands of the payment screens, carried out by the payment graph's command handler.
 * ForceNavigateToWebView opens the web payment with navigation options, NavigateToWebView without.
 */
package online.calsarex.client.android.payment.navigation

import online.calsarex.client.android.navigation.NavCommand

sealed class PaymentNavCommand : NavCommand() {
    object GoBack : PaymentNavCommand()
    object NavigateToLogin : PaymentNavCommand()
    object NavigateToSupport : PaymentNavCommand()
    data class NavigateToWebView(val url: String) : PaymentNavCommand()
    data class ForceNavigateToWebView(val url: String) : PaymentNavCommand()
}
