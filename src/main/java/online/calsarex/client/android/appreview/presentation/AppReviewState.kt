/*
 * State of the in-app review prompt: which step it shows, the first question or the request to
 * rate the app in the store.
 */
package online.calsarex.client.android.appreview.presentation

import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnUiState

enum class AppReviewStep {
    Initial,
    Positive,
}

data class AppReviewState(
    val step: AppReviewStep = AppReviewStep.Initial,
) : VpnnUiState

/** The answers of the prompt: Positive / Negative on the first step, Rate / Later on the second, Dismiss from anywhere. */
sealed interface AppReviewEvent : VpnnAction {
    data object Positive : AppReviewEvent
    data object Negative : AppReviewEvent
    data object Rate : AppReviewEvent
    data object Later : AppReviewEvent
    data object Dismiss : AppReviewEvent
}
