/*
 * Renders a notice page loaded into a WebView, with a top bar, a loading overlay and an error view
 * with a retry button. NoticeScreen sends back presses and close taps into the single onAction
 * callback as NoticeAction values, and NoticeContent picks the error view or the page from
 * state.phase. The page sizes the WebView from state.contentHeightPx once loading has finished and
 * otherwise fills the available height. A NoticeWebClientBridge, kept across recompositions, gets
 * the latest callback and URL before AndroidView creates or updates the view.
 */
package awg.feature.notice.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.koin.compose.koinInject
import one.golos.client.android.R
import online.calsarex.client.android.uikit.strings.ProductStringResolverImpl
import vpn.uikit.view.AccentButton
import vpn.uikit.view.LoadingDots

/**
 * Holds no state of its own: everything shown comes from state, and all user input leaves as
 * NoticeAction values through onAction.
 */
@Composable
public fun NoticeScreen(
    state: NoticeScreenState,
    onAction: (NoticeAction) -> Unit,
) {
    // System back sends Back while the toolbar button sends Close, so the onAction handler can
    // tell the two apart.
    BackHandler(onBack = { onAction(NoticeAction.Back) })
    // The inner padding from Scaffold is passed on to the content so that the page is not drawn
    // under the top bar.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = { NoticeTopBar(onClose = { onAction(NoticeAction.Close) }) },
    ) { inner ->
        NoticeContent(state = state, onAction = onAction, modifier = Modifier.padding(inner))
    }
}

/** Top bar with a single trailing close button. */
@Composable
fun NoticeTopBar(onClose: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // This weighted empty box takes all the free width, which pushes the button to the
        // trailing end.
        Box(Modifier.weight(1f))
        IconButton(onClick = onClose) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = productString(R.string.notice_back),
            )
        }
    }
}

/** Shows the error view when loading failed, otherwise the page. */
@Composable
fun NoticeContent(state: NoticeScreenState, onAction: (NoticeAction) -> Unit, modifier: Modifier) {
    if (state.phase == NoticeLoadPhase.Error) {
        NoticeError(modifier = modifier, onRetry = { onAction(NoticeAction.Retry) })
    } else {
        NoticePage(state = state, onAction = onAction, modifier = modifier)
    }
}

/** The scrollable page: the web view takes the measured content height once loaded; a loader covers it while loading. */
@Composable
fun NoticePage(state: NoticeScreenState, onAction: (NoticeAction) -> Unit, modifier: Modifier) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // For example, phase Loaded with contentHeightPx 1200 gives 1200.dp. Loaded with 0, or any
        // other phase, falls back to maxHeight, or to Dp.Infinity when the parent's height is
        // unbounded.
        val measuredHeight =
            if (state.phase == NoticeLoadPhase.Loaded && state.contentHeightPx > 0) {
                state.contentHeightPx.dp
            } else {
                if (constraints.hasBoundedHeight) maxHeight else Dp.Infinity
            }
        // The WebView is given its full height inside a vertically scrolling Column, so the Column
        // does the scrolling rather than the WebView.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            NoticeWebView(
                state = state,
                onAction = onAction,
                modifier = Modifier.fillMaxWidth().height(measuredHeight),
            )
        }
        // The overlay is drawn after the Column in the same box, so it sits on top of it. The
        // WebView stays composed underneath and keeps loading while it is hidden.
        if (state.phase == NoticeLoadPhase.Loading) {
            Box(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.Center,
            ) {
                LoadingDots()
            }
        }
    }
}

/**
 * Places the message centred in the space that is left and pins the retry button to the bottom.
 */
@Composable
fun NoticeError(onRetry: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) lets the message take all the height above the button.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            Text(
                text = productString(R.string.notice_load_error),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
        AccentButton(
            text = productString(R.string.notice_retry),
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
            loading = false,
        )
    }
}

/** Hosts the page in a WebView driven by a remembered [NoticeWebClientBridge]. */
@Composable
fun NoticeWebView(
    state: NoticeScreenState,
    onAction: (NoticeAction) -> Unit,
    modifier: Modifier,
) {
    // remember keeps one bridge across recompositions, so the view built in factory stays tied to
    // the same bridge.
    val bridge = remember { NoticeWebClientBridge() }
    // These are reassigned on every recomposition so that the bridge always calls the current
    // callback and sees the current URL, not the values from the first composition.
    bridge.onAction = onAction
    bridge.pageUrl = state.pageUrl
    // factory builds the view once. update runs after it and again on recompositions, passing the
    // current state to the bridge.
    AndroidView(
        factory = { context -> bridge.create(context) },
        modifier = modifier,
        update = { webView -> bridge.update(webView, state) },
    )
}

/**
 * Resolves a product-specific string through [ProductStringResolverImpl]; in previews the plain
 * resource is used.
 */
@Composable
fun productString(id: Int): String {
    // Previews skip the koinInject lookup and show the plain resource instead.
    if (LocalInspectionMode.current) return stringResource(id)
    val resolver = koinInject<ProductStringResolverImpl>()
    // resolve returns a resource id chosen for the current Resources. That id, not the requested
    // one, is then loaded.
    return stringResource(resolver.resolve(LocalResources.current, id))
}
