/*
 * Renders a horizontally paged onboarding flow from the state's screen list, with a dot indicator
 * that follows the pager's current page. The entry composable creates one FocusRequester and
 * requests focus once. The content attaches that requester only to the button of the page being
 * shown. Page advances run in a remembered coroutine scope. The settings icon and the last page's
 * button report out through onAction as OpenSettings and FinishOnboarding. PageContent switches its layout
 * on screen orientation.
 */
package online.calsarex.client.android.onboarding.vpneko

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import one.golos.client.android.R
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.VPNekoOnboardingScreenItem
import online.calsarex.client.android.uikit.view.PageDotsIndicator
import online.calsarex.client.android.uikit.view.VPNekoThirdButton

@Composable
internal fun VPNekoOnboardingScreen(
    state: CommonOnboardingScreenState,
    onAction: (FirstAction) -> Unit,
) {
    // Remembered so recompositions keep the same requester; the LaunchedEffect below and the
    // button modifier must refer to one instance.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so it runs once when the screen enters composition, after the first frame's
    // modifiers are applied and the current page's button already carries the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    VPNekoOnboardingScreenContent(state = state, onAction = onAction, focusRequester = focusRequester)
}

@Composable
internal fun VPNekoOnboardingScreenContent(
    state: CommonOnboardingScreenState,
    focusRequester: FocusRequester,
    onAction: (FirstAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pager, the dots indicator and the last-page check all read this size, so they agree on
    // the page count; an empty list gives zero pages.
    val pageCount = state.screens.size
    // The count lambda is read by the pager rather than fixed at creation, so a changed list size
    // is picked up on recomposition.
    val pagerState = rememberPagerState { pageCount }
    val scope = rememberCoroutineScope()
    // Scoping to pagerState lets currentPage below refer to the pager's own current page.
    with(pagerState) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush =
                    Brush.verticalGradient(
                        listOf(
                            Color(0xffedc3ae),
                            Color(0xfffed7ff),
                        ),
                    ),
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the pager all the height left after the dots indicator.
            // beyondViewportPageCount = 1 keeps one neighbouring page composed on each side, so a
            // swipe does not have to wait for the next page to compose.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f),
                beyondViewportPageCount = 1,
            ) {
                // The pager passes a page index in 0 until pageCount, so this index stays within
                // the list.
                val screen = state.screens[it]
                // Items of any other type compose nothing, which leaves a blank page in the pager.
                when (screen) {
                    is VPNekoOnboardingScreenItem -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Weighted so the image and texts take the page height above the
                            // bottom button.
                            PageContent(
                                onClick = {
                                    onAction(FirstAction.OpenSettings)
                                },
                                imageRes = screen.imageRes,
                                titleRes = screen.titleRes,
                                messageRes = screen.messageRes,
                                modifier = Modifier
                                    .weight(1f)
                            )
                            // The focus requester is attached only when this page is the current
                            // one. Neighbouring pages, which beyondViewportPageCount also keeps
                            // composed, never claim it.
                            VPNekoThirdButton(
                                modifier = Modifier
                                    .widthIn(max = 800.dp)
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                    .then(if (it == currentPage) Modifier.focusRequester(focusRequester) else Modifier),
                                text = stringResource(R.string.onboarding_button_next_label),
                                onClick = {
                                    // Next page, or finish on the last one
                                    if (it < pageCount - 1) {
                                        // Example with 3 pages: clicks on pages 0 and 1 animate to
                                        // pages 1 and 2, while on page 2 the check 2 < 2 fails and
                                        // Finish is sent. The animation suspends, so it runs in
                                        // the remembered scope instead of the click callback.
                                        scope.launch { pagerState.animateScrollToPage(it + 1) }
                                    } else {
                                        onAction(FirstAction.FinishOnboarding)
                                    }
                                },
                            )
                        }
                    }
                    else -> {}
                }
            }
            // Reading currentPage here makes the dots recompose whenever the pager's current page
            // changes.
            PageDotsIndicator(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .align(Alignment.CenterHorizontally),
                total = pageCount,
                current = currentPage,
            )
        }
    }
}

/**
 * Draws one page from resource IDs; onClick belongs to the settings icon, which only the portrait
 * branch shows. The caller's modifier goes on the outer column, so the caller's weight sets its
 * height.
 */
@Composable
private fun PageContent(
    onClick: () -> Unit,
    imageRes: Int,
    titleRes: Int,
    messageRes: Int,
    modifier: Modifier,
) {
    // Landscape shows only the centered texts, without the image
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Vertical scrolling lets long texts scroll when landscape height is short, instead of
        // being cut off.
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    } else {
        // Portrait stacks the image box above start-aligned texts, and the whole column scrolls
        // together.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // clipToBounds keeps the image drawing inside this box, and the settings icon is
            // overlaid at its top end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds()
            ) {
                // FillWidth scales the image to the box width with height following its aspect
                // ratio. BottomCenter anchors the image's bottom edge, and the image is
                // decorative, with no content description.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.FillWidth,
                )
                // The padding offsets the icon from the top-end corner, and a click calls the
                // caller's onClick.
                IconButton(
                    onClick = onClick,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 22.dp)
                        .align(Alignment.TopEnd),
                ) {
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                    )
                }
            }
            // The two paddings stack, adding the 16dp side insets and a 26dp gap below the image.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 26.dp),
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
