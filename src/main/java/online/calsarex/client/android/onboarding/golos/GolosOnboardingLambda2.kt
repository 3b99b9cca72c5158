/*
 * Click handler for a pager page button that either finishes onboarding or moves the pager to a
 * page chosen by variant. It reads state.currentPage at click time, so the outcome depends on
 * where the pager is at that moment. Scroll requests run in the given scope.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import online.calsarex.client.android.onboarding.FirstAction

internal class GolosOnboardingLambda2(
    val page: Int,
    val state: PagerState,
    val onAction: (FirstAction) -> Unit,
    val scope: CoroutineScope,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
               0 -> {
                 // For example, with currentPage 2, page 3 finishes onboarding, while page 1
                 // instead requests page 3.
                 if (page == state.currentPage + 1) {
                     onAction(FirstAction.FinishOnboarding)
                 } else {
                     scope.launch {
                         state.requestScrollToPage(page = 3)
                     }
                 }
             }

               1 -> {
                 if (page == state.currentPage + 1) {
                     onAction(FirstAction.FinishOnboarding)
                 } else {
                     scope.launch {
                         state.requestScrollToPage(page = 4)
                     }
                 }
             }

               else -> {
                 // As with variants 0 and 1, finishing onboarding does not also request page 2.
                 if (page == state.currentPage + 1) {
                                  onAction(FirstAction.FinishOnboarding)
                              } else {
                              scope.launch {
                                  state.requestScrollToPage(page = 2)
                              }
                              }
             }
           }
    }
}
