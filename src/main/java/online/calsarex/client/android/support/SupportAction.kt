/*
 * Actions the support screens send to their view model's onAction.
 */
package online.calsarex.client.android.support

abstract class SupportAction {
    object BackAction : SupportAction()
    object OpenQRCode : SupportAction()
    data class OpenEmailClient(val emailUri: String) : SupportAction()
    object OpenChatwoot : SupportAction()
}
