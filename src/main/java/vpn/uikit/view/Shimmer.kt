/*
 * Compose UI for a support screen: while the state is loading it shows a placeholder, then a block
 * with a support code or, failing that, debug info, each with a button that copies the value to
 * the clipboard. SupportScreenContent chooses a landscape or portrait layout from the current
 * configuration. It forwards every user action to the caller as a CommonSupportScreenIntent
 * through process, so the screen keeps no state of its own beyond what it reads from
 * CommonSupportScreenState. ShimmerBox is a separate animated placeholder surface, and a Koin
 * scope extension resolves the Android Context or fails with a setup hint.
 */
package vpn.uikit.view

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.ktor.util.pipeline.InvalidPhaseException

import one.golos.client.android.R

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenIntent
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.TertiaryButton
import online.calsarex.client.android.uikit.view.VPNekoTopCloser

import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.scope.Scope
import online.calsarex.client.android.uikit.productString

/**
 * Centers the loading indicator inside a full-size box, using the same 16/18dp padding as the
 * content blocks, so the card keeps its inset while loading.
 */
@Composable
fun LoadingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        LoadingDots()
    }
}

@Composable
fun ShimmerBox(modifier: Modifier, shape: Shape) {
    // The transition lives as long as this composable stays in the composition and restarts from
    // the beginning when it re-enters.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Horizontal offset of the highlight band, swept endlessly from left to right
    val translate by transition.animateFloat(
        initialValue = -600f,
        targetValue = 600f,
        animationSpec =
        infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
        ),
        label = "shimmer-translate",
    )
    // Dim, bright, dim: with these three stops the band's peak sits at its midpoint, so at
    // translate = 0 the brightest point is at x = 150px.
    val colors =
        listOf(
            Color.White.copy(alpha = 0.04f),
            Color.White.copy(alpha = 0.12f),
            Color.White.copy(alpha = 0.04f),
        )
    // The gradient runs between translate and translate + 300 on the x axis, so the band is 300px
    // wide and moves from x = -600 to x = 900 each cycle. At 600ms the band spans 0 to 300.
    // Outside the band the edge colour extends, which keeps the box at the dim 0.04 alpha.
    val brush =
        androidx.compose.ui.graphics.Brush.linearGradient(
            colors = colors,
            start = Offset(x = translate, y = 0f),
            end = Offset(x = translate + 300f, y = 0f),
        )
    // Clipping before the background keeps the gradient inside the caller's shape; the caller's
    // modifier must give the box a size, because the box has no content to measure.
    Box(
        modifier = modifier
            .clip(shape)
            .background(brush),
    )
}

/**
 * Shows the support code large and centred between an explanatory line and a copy button that puts
 * exactly the code string on the clipboard.
 */
@Composable
fun CodeMainBlock(code: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 18.dp),
    ) {
        Text(
            text = productString(R.string.request_support_code_flow_code_message),
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)),
        )
        // At 54sp a long code can wrap onto several lines, and the portrait card's height is fixed
        // by SupportScreenContent rather than by this text.
        Text(
            code,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 54.sp),
        )
        CopyButton(
            productString(R.string.request_support_code_flow_button_label),
            code,
            Modifier.fillMaxWidth(),
        )
        Text(
            text = productString(R.string.request_support_code_flow_button_message),
            modifier = Modifier
                .padding(top = 20.dp),
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)),
        )
    }
}

/**
 * Unlike CodeMainBlock, this never renders the debug text itself; the user can only copy it with
 * the button.
 */
@Composable
fun DebugInfoBlock(debugInfo: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 18.dp),
    ) {
        Text(
            text = productString(R.string.request_support_debug_info_flow_code_message),
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)),
        )
        // Here the vertical padding goes on the button's own modifier, while CodeMainBlock pads
        // the code text instead.
        CopyButton(
            productString(R.string.request_support_debug_info_flow_button_label),
            debugInfo,
            Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
        )
        Text(
            text = productString(R.string.request_support_debug_info_flow_button_message),
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)),
        )
    }
}

// Outlined button that puts the given text on the clipboard
@Composable
fun CopyButton(label: String, text: String, modifier: Modifier) {
    // Read during composition so the click lambda captures the clipboard of the current
    // composition.
    val clipboardManager = LocalClipboardManager.current
    // The outline button borrows the accent button's radius and padding, so it lines up with the
    // accent buttons in the theme.
    val metrics = LocalBrandUiTheme.current.metrics
    OutlinedButton(
        onClick = { clipboardManager.setText(AnnotatedString(text)) },
        modifier = modifier,
        shape = RoundedCornerShape(metrics.accentButtonRadius),
        contentPadding = PaddingValues(
            horizontal = metrics.accentButtonPaddingHorizontal,
            vertical = metrics.accentButtonPaddingVertical,
        ),
    ) {
        Text(label)
    }
}

/**
 * The code takes precedence: debug data is shown only when state.code is null, and when both are
 * null nothing is drawn, leaving the card empty.
 */
@Composable
fun SupportMainBlock(state: CommonSupportScreenState) {
    val code = state.code
    val debugInfo = state.debugData
    if (code != null) {
        CodeMainBlock(code)
    } else if (debugInfo != null) {
        DebugInfoBlock(debugInfo)
    }
}

/**
 * Lays the buttons out top to bottom with 8dp gaps; each callback is called only from its own
 * button's click.
 */
@Composable
fun SupportContactButtons(
    modifier: Modifier,
    telegramSupportAvailable: Boolean,
    navigateToTelegramSupport: () -> Unit,
    navigateToEmailSupport: () -> Unit,
    navigateToChatwootSupport: () -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        AccentButton(
            productString(R.string.request_support_navigate_to_chatwoot_button_label),
            modifier = Modifier.fillMaxWidth(),
            radius = LocalBrandUiTheme.current.metrics.tertiaryButtonRadius,
            onClick = navigateToChatwootSupport,
        )
        SecondButton(
            productString(R.string.request_support_navigate_to_email_button_label),
            modifier = Modifier.fillMaxWidth(),
            radius = LocalBrandUiTheme.current.metrics.secondButtonRadius,
            onClick = navigateToEmailSupport,
        )
        // When the flag is false the third button is left out completely rather than disabled.
        if (telegramSupportAvailable) {
            TertiaryButton(
                productString(R.string.request_support_navigate_to_telegram_button_label),
                modifier = Modifier.fillMaxWidth(),
                radius = LocalBrandUiTheme.current.metrics.tertiaryButtonRadius,
                onClick = navigateToTelegramSupport,
            )
        }
    }
}

/**
 * navigateBack is accepted but never read here; the close button sends BackButtonClick through
 * process instead.
 */
@Composable
fun SupportScreenContent(
    state: CommonSupportScreenState,
    process: (CommonSupportScreenIntent) -> Unit,
    navigateBack: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Any orientation other than landscape, including undefined, gets the portrait layout.
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val background = MaterialTheme.colorScheme.background
    // In either orientation the bottom bar holds the contact buttons.
    Scaffold(
        containerColor = background,
        topBar = { VPNekoTopCloser(false, onCloseButtonClick = { process(CommonSupportScreenIntent.BackButtonClick) }) },
        bottomBar = {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Column(modifier = Modifier) {
                    // The flag passed here is the expression "-".isNotBlank(), which always
                    // evaluates to true, so the third button is always shown in this layout.
                    SupportContactButtons(
                        Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        "-".isNotBlank(),
                        navigateToTelegramSupport = { process(CommonSupportScreenIntent.NavigateToTelegramSupport) },
                        navigateToEmailSupport = { process(CommonSupportScreenIntent.NavigateToEmailSupport) },
                        navigateToChatwootSupport = { process(CommonSupportScreenIntent.NavigateToChatwootSupport) },
                    )
                }
            }
        },
    ) {
        // BoxWithConstraints provides maxHeight, which the portrait branch uses to size the card.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val maxHeight = this.maxHeight
            if (landscape) {
                Row(
                    Modifier
                        .background(MaterialTheme.colorScheme.surface)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The Scaffold's inner padding is applied only to this column, keeping the
                    // text clear of the top and bottom bars while the image beside it is not
                    // inset.
                    Column(
                        Modifier
                            .padding(it)
                            .padding(end = 16.dp),
                    ) {
                        if (state.loading) {
                            LoadingPlaceholder()
                        } else {
                            SupportMainBlock(state)
                        }
                    }
                    // The image takes all width left over after the text column and keeps its
                    // aspect ratio inside that space.
                    Image(
                        painter = painterResource(R.drawable.ic_support_girl), "",
                        modifier = Modifier.weight(1f),
                        contentScale = ContentScale.Fit,
                    )
                }
            } else {
                Column(
                    Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Card height depends on what is shown, capped at 360dp
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(
                                minOf(
                                    when {
                                        // For example, with maxHeight = 800dp the card is 208dp
                                        // while loading, 240dp for debug info, and 0.52 × 800 =
                                        // 416dp for a code, which the 360dp cap reduces to 360dp.
                                        state.loading -> maxHeight * 0.26f
                                        state.code != null -> maxHeight * 0.52f
                                        else -> maxHeight * 0.30f
                                    },
                                    360.dp,
                                ),
                            ).padding(horizontal = 16.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(32.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (state.loading) {
                            LoadingPlaceholder()
                        } else {
                            SupportMainBlock(state)
                        }
                    }
                    // The weighted box takes all the height below the card, and the 200dp bottom
                    // padding keeps the image above that part of the screen.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(bottom = 200.dp),
                    ) {
                        // FillBounds stretches the image to 90% of the box in both directions, so
                        // it may distort, anchored to the box's bottom centre.
                        Image(
                            painter = painterResource(R.drawable.ic_support_girl), "",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxSize(0.9f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The hosting activity must be a SingleActivity; otherwise, or if there is no LocalActivity, the
 * cast throws during composition.
 */
@Composable
fun CommonSupportScreen(
    state: CommonSupportScreenState,
    process: (CommonSupportScreenIntent) -> Unit,
) = SupportScreenContent(state, process, (LocalActivity.current as SingleActivity)::finish)

/**
 * The type argument of get is inferred from the Context return type; any other exception from get
 * propagates unchanged.
 */
fun Scope.androidContext(): Context =
    try {
        get()
    } catch (e: NoDefinitionFoundException) {
        // The original NoDefinitionFoundException is not attached as a cause; only this message
        // tells the caller to register androidContext() in the Koin setup.
        throw InvalidPhaseException(
            "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
        )
    }
