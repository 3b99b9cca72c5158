/*
 * Actions of the upsale screen: buy, ask about payment, back home.
 */
package online.calsarex.client.android.support.presentation.upsale

sealed interface SupportUpsaleAction {
    data object OnPaymentClick : SupportUpsaleAction
    data object OnPaymentQuestionClick : SupportUpsaleAction
    data object OnHomeClick : SupportUpsaleAction
}
