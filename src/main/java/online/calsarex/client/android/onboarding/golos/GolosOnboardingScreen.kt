/*
 * Builds a horizontal pager of onboarding pages from CommonOnboardingScreenState, sharing one
 * FocusRequester and one click handler across all pages. GolosOnboardingScreen creates the
 * requester and asks for focus once after its first composition. GolosOnboardingScreenContent
 * sizes the pager from state.screens, remembers the click handler built by GolosOnboardingLambda2
 * and hands page rendering to GolosOnboardingLambda3. PageContent and FeaturesPageContent are two
 * page bodies, both laid out by OnboardingPage, which attaches the requester to the bottom button
 * and wires its click to the given handler.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")
/*
 * The Golos onboarding pager: a welcome page and a page listing what the user gets, each with one
 * button. The entry composable creates one FocusRequester and requests focus once; the page body
 * (GolosOnboardingLambda3) attaches it to the shown page's button. The button (GolosOnboardingLambda2)
 * moves to the next page, and on the last page finishes onboarding through onAction.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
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
import one.golos.client.android.R
import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.uikit.view.AccentButton

/**
 * This is the entry point. It owns the FocusRequester, so every recomposition and every page's
 * button work with the same requester object.
 */
@Composable
fun GolosOnboardingScreen(
    state: CommonOnboardingScreenState,
    onAction: (FirstAction) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only once per entry into composition, not on each page
    // change. A button must already carry the requester when this runs, otherwise the request
    // fails.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    GolosOnboardingScreenContent(state = state, focusRequester = focusRequester, onAction = onAction)
}

@Composable
fun GolosOnboardingScreenContent(
    state: CommonOnboardingScreenState,
    focusRequester: FocusRequester,
    onAction: (FirstAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count comes straight from state.screens; an empty list gives a pager with no pages.
    val pageCount = state.screens.size
    // The lambda supplies the count while the pager state itself is remembered, so the current
    // page survives recomposition.
    val pagerState = rememberPagerState { pageCount }
    // This scope is tied to this composition, so work launched from it, such as page animations,
    // is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // One click handler for every page: pageCount is the page after the last one.
    val onStart = remember(pagerState, onAction, scope, pageCount) {
        // The remember keys match everything the handler captures, so a new count, pager state,
        // callback or scope builds a fresh handler instead of keeping one that holds old values.
        GolosOnboardingLambda2(pageCount, pagerState, onAction, scope, 0)
    }
    // The background comes after fillMaxSize, so the whole pager area gets the theme background,
    // including the gap while pages slide.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        pageContent = GolosOnboardingLambda3(state, focusRequester, onStart) as @Composable PagerScope.(Int) -> Unit,
    )
}

/**
 * This first page body uses only fixed image and string resources and reads nothing from the
 * state; its button runs the shared onStart handler.
 */
@Composable
fun PageContent(focusRequester: FocusRequester, onStart: () -> Unit) {
    OnboardingPage(
        imageRes = R.drawable.brand_onboarding1_golos,
        titleRes = R.string.golos_onboarding_page_1_title,
        buttonLabelRes = R.string.golos_onboarding_page_1_button_label,
        focusRequester = focusRequester,
        onClick = onStart,
    ) {
        Text(
            text = stringResource(R.string.golos_onboarding_page_1_message),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
    }
}

/**
 * Each entry of features is a string resource id, shown as a check-marked row; an empty list
 * leaves just the image, the title and the button.
 */
@Composable
fun FeaturesPageContent(features: List<Int>, focusRequester: FocusRequester, onStart: () -> Unit) {
    OnboardingPage(
        imageRes = R.drawable.brand_onboarding2_golos,
        titleRes = R.string.golos_onboarding_page_2_title,
        buttonLabelRes = R.string.golos_onboarding_page_2_button_label,
        focusRequester = focusRequester,
        onClick = onStart,
    ) {
        // Each row has 6dp above and below it, so consecutive features sit 12dp apart.
        features.forEach { feature ->
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This check icon is decorative, so it has no content description; it is 20dp
                // wide, with the text starting 12dp after it.
                Image(
                    painter = painterResource(R.drawable.paywall_check),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Text(
                    text = stringResource(feature),
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onBackground,
                )
            }
        }
    }
}

@Composable
fun PageTitle(@StringRes resId: Int) {
    // The headline is left-aligned with 16dp below it and is the first line of every page body
    // laid out by OnboardingPage.
    Text(
        text = stringResource(resId),
        modifier = Modifier.padding(bottom = 16.dp),
        style = MaterialTheme.typography.headlineLarge,
        color = MaterialTheme.colorScheme.onBackground,
    )
}

/**
 * Image on top, then the title and the page's own content, which scroll together, and the button
 * at the bottom; the width is capped at 800dp for tablets and TVs.
 */
@Composable
private fun OnboardingPage(
    imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes buttonLabelRes: Int,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The outer column fills the page and centres the width-capped scroll area and button on wide
    // screens.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the scrolling part only the height left after the button is measured,
        // so the button stays pinned at the bottom while long content scrolls above it.
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 800.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            // FillWidth scales the image to the column width while keeping its aspect ratio, so
            // its height follows the available width.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // The title and content get 16dp sides and 24dp above and below, while the image above
            // them runs edge to edge.
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
                PageTitle(titleRes)
                content()
            }
        }
        // widthIn comes before fillMaxWidth, so the button fills the width up to 800dp. The
        // padding applies inside that width, and focusRequester attaches the shared requester to
        // this button, which is the focus target on entry.
        AccentButton(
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
