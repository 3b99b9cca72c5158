/*
 * The request-deleted dialog's actions: open the key bot in Telegram, or log out (tunnel down,
 * VLESS disconnected, session cleared; the merged coroutine body id 24), once at a time.
 */
package online.calsarex.client.android.requestdeleted.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import online.calsarex.client.android.login.`ListenableFutureKt$launchFuture$1$2`
import vpn.base.presentation.VpnnAction

fun RequestDeletedVM.handleAction(action: VpnnAction) {
    when (action) {
        RequestDeletedAction.OpenKeyBot ->
            ctxUtils.openLinkInBrowser("https://t.me/" + (uiState.value as RequestDeletedState).tgKeyBot)
        RequestDeletedAction.Logout -> {
            if (logoutJob?.isActive == true) return
            logoutJob = viewModelScope.launch {
                `ListenableFutureKt$launchFuture$1$2`(this@handleAction, 24).invoke(null)
            }
        }
    }
}
