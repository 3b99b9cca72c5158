/*
 * Actions of the FAQ screen: change server, write to support, open a link item, retry after an error.
 */
package online.calsarex.client.android.support.presentation.faq

import online.calsarex.client.android.support.SupportAction

sealed class CommonFaqScreenAction : SupportAction() {
    object ChangeServer : CommonFaqScreenAction()
    object WriteToSupport : CommonFaqScreenAction()
    data class OpenLink(val item: CommonFaqScreenState.FaqItem) : CommonFaqScreenAction()
    object Retry : CommonFaqScreenAction()
}
