/*
 * View model of the change-server screen: holds its state and the use case and context helpers
 * that the change-server body works with, and publishes its navigation commands.
 */
package awg.feature.changeserver.presentation

import androidx.lifecycle.viewModelScope
import awg.feature.changeserver.navigation.ChangeServerNavCommand
import kotlinx.coroutines.launch
import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl
import online.calsarex.client.android.login.`ListenableFutureKt$launchFuture$1$2`
import vpn.base.presentation.BaseEffect
import vpn.core.ContextUtils
import vpn.core.NavigationVewModel

class ChangeServerVM internal constructor(
    internal val useCase: ChangeServerUseCaseImpl,
    val contextUtils: ContextUtils,
) : NavigationVewModel<ChangeServerScreenState, BaseEffect, ChangeServerAction>(ChangeServerScreenState()) {

    override fun onAction(action: ChangeServerAction) {
        when (action) {
            // The change itself is the merged coroutine body 7.
            ChangeServerAction.Confirm, ChangeServerAction.Retry -> viewModelScope.launch {
                `ListenableFutureKt$launchFuture$1$2`(this@ChangeServerVM, 7).invoke(this)
            }
            ChangeServerAction.Skip, ChangeServerAction.Close ->
                sendNavigationCommand(ChangeServerNavCommand.NavigateToMain)
        }
    }
}
