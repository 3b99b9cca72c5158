/*
 * The Nazarlink onboarding pager: each VPNekoOnboardingScreenItem page shows its image, title,
 * message and a next button; the last page's button finishes onboarding through onAction. The
 * entry composable requests focus once for the shown page's button.
 */
package online.calsarex.client.android.onboarding.nazarlink

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import one.golos.client.android.R
import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.VPNekoOnboardingScreenItem
import online.calsarex.client.android.uikit.view.NazarlinkAccentButton

/**
 * Shows a horizontal pager with one page per entry in state.screens and focuses the bottom button
 * once on entry. NazarlinkOnboardingScreen owns the FocusRequester and requests focus after its
 * first composition. NazarlinkOnboardingScreenContent renders each VPNekoOnboardingScreenItem
 * through PageContent and gives every page the same requester plus a click handler. That handler
 * scrolls to the next page or, on the last page, sends FirstAction.FinishOnboarding. PageContent
 * is public and is also used by the Peremen pager.
 */
@Composable
fun NazarlinkOnboardingScreen(
    state: CommonOnboardingScreenState,
    onAction: (FirstAction) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // This runs once per entry into composition. It relies on the shown page being a
    // VPNekoOnboardingScreenItem, because only those pages attach the requester to a button.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    NazarlinkOnboardingScreenContent(state = state, focusRequester = focusRequester, onAction = onAction)
}

@Composable
fun NazarlinkOnboardingScreenContent(
    state: CommonOnboardingScreenState,
    focusRequester: FocusRequester,
    onAction: (FirstAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // pageCount is read from state.screens on each composition, and the pager gets it through the
    // lambda below.
    val pageCount = state.screens.size
    val pagerState = rememberPagerState { pageCount }
    // Page animations run in this composition-bound scope and are cancelled if the screen leaves
    // while scrolling.
    val scope = rememberCoroutineScope()
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) { page ->
        val screen = state.screens[page]
        // A page whose item is any other type renders nothing, with no button.
        if (screen is VPNekoOnboardingScreenItem) {
            PageContent(
                screen.imageRes,
                screen.titleRes,
                screen.messageRes,
                R.string.onboarding_button_next_label,
                focusRequester,
            ) {
                // Next page, or finish on the last one
                if (page < pageCount - 1) {
                    // Example with three screens: page 0 animates to 1 and page 1 to 2, while page
                    // 2 equals pageCount - 1 and finishes instead. The launch is needed because
                    // animateScrollToPage suspends and a click callback cannot.
                    scope.launch { pagerState.animateScrollToPage(page + 1) }
                } else {
                    // Only the last page's button ends onboarding; swiping to the end does not.
                    onAction(FirstAction.FinishOnboarding)
                }
            }
        }
    }
}

/**
 * One page: image, title and message scroll together above the button, which carries the focus
 * requester.
 */
@Composable
fun PageContent(
    imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonLabelRes: Int,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) leaves the button its measured height first, so the image and texts scroll in
        // the remaining space while the button stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 800.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // The title gets 24dp above it and side padding only; the message's own 16dp top
            // padding separates the two.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // widthIn before fillMaxWidth caps the button at 800dp. The padding sits inside that
        // width, and focusRequester attaches the shared requester so this button can take the
        // initial focus.
        NazarlinkAccentButton(
            text = stringResource(buttonLabelRes),
            modifier = Modifier
                .widthIn(max = 800.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .focusRequester(focusRequester),
            onClick = onClick,
        )
    }
}
