/*
 * What the phone support screen reports: close, and the chat, e-mail and Telegram contact buttons.
 * They are support actions, because the screen is handed the support view model's onAction.
 */
package online.calsarex.client.android.support.presentation.support

import online.calsarex.client.android.support.SupportAction

sealed class CommonSupportScreenIntent : SupportAction() {
    data object BackButtonClick : CommonSupportScreenIntent()
    data object NavigateToTelegramSupport : CommonSupportScreenIntent()
    data object NavigateToEmailSupport : CommonSupportScreenIntent()
    data object NavigateToChatwootSupport : CommonSupportScreenIntent()
}
