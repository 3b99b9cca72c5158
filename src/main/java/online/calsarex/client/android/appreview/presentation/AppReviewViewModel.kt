/*
 * View model of the in-app review prompt. A positive answer moves to the rate step; Rate opens the
 * app's store page; a negative answer leads to support (FAQ, upsale or disconnect warning, as the
 * support entry point decides). Every answer that closes the prompt clears the pending review.
 */
package online.calsarex.client.android.appreview.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import vpn.base.navigation.BaseNavigationCommand
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnEffect
import vpn.core.ContextUtils
import vpn.core.NavigationVewModel

class AppReviewViewModel internal constructor(
    val useCase: AppReviewUseCase,
    internal val supportEntryPointUseCase: SupportEntryPointUseCase,
    val contextUtils: ContextUtils,
) : NavigationVewModel<AppReviewState, VpnnEffect, VpnnAction>(AppReviewState()) {

    override fun onAction(action: VpnnAction) {
        when (action) {
            AppReviewEvent.Positive -> uiState.update { it.copy(step = AppReviewStep.Positive) }
            AppReviewEvent.Rate -> finish {
                contextUtils.openLinkInBrowser(
                    "https://play.google.com/store/apps/details?id=" + contextUtils.context.packageName,
                )
                BaseNavigationCommand.Back
            }
            AppReviewEvent.Negative -> finish {
                when (supportEntryPointUseCase.resolveDestination()) {
                    SupportUpsaleDestination.INSTANCE -> NavCommand.NavigateToSupportUpsaleScreen
                    SupportDisconnectWarningDestination.INSTANCE -> NavCommand.NavigateToSupportWarningDialog
                    else -> NavCommand.NavigateToSupportFaqScreen
                }
            }
            AppReviewEvent.Later, AppReviewEvent.Dismiss -> finish { BaseNavigationCommand.Back }
            else -> Unit
        }
    }

    private fun finish(next: suspend () -> VpnnNavigationCommand) {
        viewModelScope.launch {
            useCase.repo.setAppReviewPending(false)
            sendNavigationCommand(next())
        }
    }
}
