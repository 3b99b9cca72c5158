/*
 * Shows the app review prompt as a phone bottom sheet or a centred TV card, both drawing the same
 * step content. AppReview chooses the container, and each container passes state.step to
 * StepContent. StepContent maps the Initial and Positive steps onto StepButtons, changing only the
 * texts and the events sent. User choices leave only through onEvent, and these composables hold
 * no review state of their own beyond the focus requester.
 */
package online.calsarex.client.android.appreview.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import one.golos.client.android.R
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.TransparentButton

@Composable
fun AppReview(
    isTv: Boolean,
    state: AppReviewState,
    onEvent: (AppReviewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each container fixes its own isTv value for StepContent, so this flag decides both the frame
    // and the button styles.
    if (isTv) {
        AppReviewTvDialog(
            state = state, onEvent = onEvent
        )
    } else {
        AppReviewBottomSheet(
            state = state, onEvent = onEvent
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppReviewBottomSheet(
    state: AppReviewState,
    onEvent: (AppReviewEvent) -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet at full height, with no half-height stop in
    // between.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val color = MaterialTheme.colorScheme.background
    // Any dismissal the sheet reports, such as a swipe down or a tap outside, becomes Dismiss. The
    // empty dragHandle lambda draws no handle bar.
    ModalBottomSheet(
        onDismissRequest = { onEvent(AppReviewEvent.Dismiss) },
        modifier = Modifier,
        sheetState = bottomSheetState,
        containerColor = color,
        dragHandle = {},
    ) {
        StepContent(
            step = state.step, onEvent = onEvent, isTv = false
        )
    }
}

@Composable
fun AppReviewTvDialog(
    state: AppReviewState,
    onEvent: (AppReviewEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {
        // The 20dp padding is chained after widthIn and before the card's own background. It
        // therefore acts as an outer margin, and the visible card is at most 600dp wide (640 minus
        // 2 × 20).
        Card(
            modifier = Modifier
                .widthIn(max = 640.dp)
                .padding(20.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground,
                disabledContainerColor = MaterialTheme.colorScheme.background,
                disabledContentColor = MaterialTheme.colorScheme.onBackground,
            ),
        ) {
            StepContent(
                step = state.step, onEvent = onEvent, isTv = true
            )
        }
    }
}

@Composable
fun StepContent(
    step: AppReviewStep,
    onEvent: (AppReviewEvent) -> Unit,
    isTv: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both steps use the same layout, so a new step needs only its own texts and its pair of
    // events here.
    when (step) {
        // The app label is formatted into the initial title. The positive and negative answers go
        // out as Positive and Negative events.
        AppReviewStep.Initial -> StepButtons(
            title = productString(
                R.string.app_review_initial_title,
                productString(R.string.app_label),
            ),
            positiveButton = productString(R.string.app_review_initial_positive_button),
            negativeButton = productString(R.string.app_review_initial_negative_button),
            onClickPositive = { onEvent(AppReviewEvent.Positive) },
            onClickNegative = { onEvent(AppReviewEvent.Negative) },
            isTv = isTv,
            modifier = modifier,
        )

        // In this step the positive button sends Rate and the negative one sends Later, not the
        // Initial step's events.
        AppReviewStep.Positive -> StepButtons(
            title = productString(R.string.app_review_positive_title),
            positiveButton = productString(R.string.app_review_positive_confirm_button),
            negativeButton = productString(R.string.app_review_later_button),
            onClickPositive = { onEvent(AppReviewEvent.Rate) },
            onClickNegative = { onEvent(AppReviewEvent.Later) },
            isTv = isTv,
            modifier = modifier,
        )
    }
}

@Composable
fun StepButtons(
    title: String,
    positiveButton: String,
    negativeButton: String,
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit,
    isTv: Boolean,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same FocusRequester across recompositions. Without it, the requester tied
    // to the accent button and the one the effect below calls would drift apart.
    val primaryButtonFocusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 24.sp,
                lineHeight = 26.4.sp,
                fontWeight = FontWeight.W600,
            ),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the accent button carries the focus requester, so it is the one that receives
            // focus on TV.
            AccentButton(
                onClick = onClickPositive,
                text = positiveButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(primaryButtonFocusRequester),
                radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
            )
            // TV draws the negative choice as a branded SecondButton so it shows clearly when
            // focused. Phones draw it as a TransparentButton whose text is onBackground at 70%
            // alpha.
            if (isTv) {
                SecondButton(
                    onClick = onClickNegative,
                    text = negativeButton,
                    radius = LocalBrandUiTheme.current.metrics.secondButtonRadius,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                TransparentButton(
                    onClick = onClickNegative,
                    text = negativeButton,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                )
            }
        }
    }

    // On TV the primary button takes focus so it can be reached with the remote
    if (isTv) {
        // Keying on positiveButton reruns the request whenever the primary label changes, for
        // example when moving from Initial to Positive. The effect runs after composition, so the
        // requester is already attached to the button.
        LaunchedEffect(positiveButton) {
            primaryButtonFocusRequester.requestFocus()
        }
    }
}
