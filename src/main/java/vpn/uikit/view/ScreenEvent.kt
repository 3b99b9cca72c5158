/*
 * What the TV support screen reports to its caller: the QR dialog closed, the copy button of the
 * top bar (with the clipboard to copy into), back, and the support link at the bottom. They are
 * support actions, because the screen is handed the support view model's onAction.
 */
package vpn.uikit.view

import androidx.compose.ui.platform.ClipboardManager
import online.calsarex.client.android.support.SupportAction

sealed class ScreenEvent : SupportAction() {
    data object OnDismissDialog : ScreenEvent()
    data class OnCopyClick(val clipboard: ClipboardManager) : ScreenEvent()
    data object OnBackClick : ScreenEvent()
    data class OnLinkSupportClick(val url: String) : ScreenEvent()
}
