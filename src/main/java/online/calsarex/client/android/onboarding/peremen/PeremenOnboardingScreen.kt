/*
 * The Peremen onboarding pager. VPNekoOnboardingScreenItem pages show image, title, message and a
 * next button; the login page (PeremenOnboardingScreenItemWithLogin) shows its subtitles and an
 * info box, and offers login (FinishOnboarding) or later (LoginAsGuest) through onAction. The
 * entry composable requests focus once for the shown page's first button.
 */
package online.calsarex.client.android.onboarding.peremen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import one.golos.client.android.R
import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.PeremenOnboardingScreenItemWithLogin
import online.calsarex.client.android.onboarding.VPNekoOnboardingScreenItem
import online.calsarex.client.android.onboarding.nazarlink.PageContent
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TransparentButton

/**
 * Shows a horizontal pager over state.screens. Ordinary pages reuse the Nazarlink PageContent, and
 * a PeremenOnboardingScreenItemWithLogin page ends the flow with two choices.
 * PeremenOnboardingScreen owns one FocusRequester shared by every page and requests focus once on
 * entry. PeremenOnboardingScreenContent picks the page body by item type, and a login page has no
 * next-page step: its accent button sends FirstAction.FinishOnboarding and its transparent button
 * sends FirstAction.LoginAsGuest.
 */
@Composable
fun PeremenOnboardingScreen(
    state: CommonOnboardingScreenState,
    onAction: (FirstAction) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // This runs once per entry into composition; both page types attach the requester to their
    // first button, so page 0 of either type can take the focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    PeremenOnboardingScreenContent(state = state, focusRequester = focusRequester, onAction = onAction)
}

@Composable
fun PeremenOnboardingScreenContent(
    state: CommonOnboardingScreenState,
    focusRequester: FocusRequester,
    onAction: (FirstAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count is taken from state.screens; page indexes below it are the only ones the
    // pager asks for, so state.screens[page] stays in range.
    val pageCount = state.screens.size
    val pagerState = rememberPagerState { pageCount }
    // Scroll animations started from a button click run in this scope and stop when the
    // composition leaves.
    val scope = rememberCoroutineScope()
    // The when here is a statement, so an item of any other type renders an empty page.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) { page ->
        when (val screen = state.screens[page]) {
            is VPNekoOnboardingScreenItem -> PageContent(
                screen.imageRes,
                screen.titleRes,
                screen.messageRes,
                R.string.onboarding_button_next_label,
                focusRequester,
            ) {
                // Next page, or finish on the last one
                if (page < pageCount - 1) {
                    // With screens made of two ordinary items and then the login item, pageCount
                    // is 3: page 0 scrolls to 1 and page 1 to 2. FinishOnboarding below fires only
                    // when an ordinary item is itself the last page.
                    scope.launch { pagerState.animateScrollToPage(page + 1) }
                } else {
                    onAction(FirstAction.FinishOnboarding)
                }
            }

            is PeremenOnboardingScreenItemWithLogin -> LoginPageContent(screen, focusRequester, onAction)
        }
    }
}

/**
 * The title and info box texts are fixed resources; only the subtitles come from the item.
 */
@Composable
private fun LoginPageContent(
    item: PeremenOnboardingScreenItemWithLogin,
    focusRequester: FocusRequester,
    onAction: (FirstAction) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) pins the buttons under the scrolling text. The padding comes after
        // verticalScroll, so it scrolls with the content instead of framing the viewport.
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 800.dp)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            Text(
                text = stringResource(R.string.peremen_onboarding_page_3_title),
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.headlineLarge,
            )
            // Each subtitle is a string resource id shown as its own paragraph with 8dp below it;
            // an empty list leads straight from the title to the info box.
            item.subtitles.forEach { subtitle ->
                Text(
                    text = stringResource(subtitle),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // The info box sits 16dp below the subtitles. Its rounded surfaceVariant background is
            // drawn before the inner 16dp padding, so that padding falls inside the box.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.peremen_onboarding_page_3_infobox_title),
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(R.string.peremen_onboarding_page_3_infobox_message),
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // This is the shared base for both buttons: at most 800dp wide, full width below that,
        // with 16dp sides. Each button appends its own modifiers after it.
        val buttonModifier = Modifier
            .widthIn(max = 800.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
        // Only the accent button takes the focus requester, so it is the button focused on entry
        // when this page comes first.
        AccentButton(
            text = stringResource(R.string.peremen_onboarding_page_3_button_premium),
            modifier = buttonModifier.focusRequester(focusRequester),
            onClick = { onAction(FirstAction.FinishOnboarding) },
        )
        // 8dp top padding separates this button from the accent button, and 16dp bottom padding
        // keeps it off the screen edge.
        TransparentButton(
            text = stringResource(R.string.peremen_onboarding_page_3_button_later),
            modifier = buttonModifier.padding(top = 8.dp, bottom = 16.dp),
            onClick = { onAction(FirstAction.LoginAsGuest) },
        )
    }
}
