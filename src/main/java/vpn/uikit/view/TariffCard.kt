/*
 * Compose building blocks for a support screen and for a tariff selection card.
 * SupportScreenContent lays out a Scaffold with a copy/back top bar, a bottom support button and
 * ErrorView content, and adds SupportDialog while the state asks for it. Every user action leaves
 * through onEvent as a ScreenEvent, so the caller owns the reactions and any state change.
 * TVSupportMainBlock chooses between TVCodeMainBlock and TVDebugInfoBlock from whichever state field is
 * set. TariffCard draws a clickable bordered card whose border follows the caller's focus flag,
 * with an optional tilted tag overlapping its top edge.
 */
package vpn.uikit.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import one.golos.client.android.R
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import org.koin.compose.KoinContext

/**
 * Shows a bold title, a hint dimmed to 70% alpha, then the code itself at 54sp, centered across
 * the full width and much larger than the body text around it.
 */
@Composable
fun TVCodeMainBlock(code: String) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)) {
        Text(
            text = stringResource(R.string.request_support_code_flow_code_tv_title),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = stringResource(R.string.request_support_code_flow_code_tv_message),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)
            )
        )
        Text(
            text = code,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 54.sp
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Forwards the state and the event callback unchanged to SupportScreenContent.
 */
@Composable
fun CommonTVSupportScreen(
    state: CommonSupportScreenState,
    onEvent: (ScreenEvent) -> Unit
) {
    SupportScreenContent(state, onEvent)
}

/**
 * Блок отображения информации для отладки
 */
@Composable
fun TVDebugInfoBlock(debugInfo: String) {
    // Uses the same padding and heading layout as CodeMainBlock, but the payload is bold body-size
    // text that is left-aligned and not stretched to full width.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)) {
        Text(
            text = stringResource(R.string.request_support_debug_info_flow_code_message),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = stringResource(R.string.request_support_debug_info_flow_button_message),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f)
            )
        )
        Text(
            text = debugInfo,
            modifier = Modifier
                .padding(vertical = 20.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Обертка для корневого Context
 */
@Composable
fun KoinAndroidContext(content: @Composable () -> Unit)  {
    // Only passes content through to KoinContext.
    KoinContext(content = content)
}

/**
 * Плейсхолдер анимации загрузки
 */
@Composable
fun TVLoadingPlaceholder() {
    // Fills all available space so the dots sit centered in the parent area, not just in the
    // padded box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingDots()
    }
}

/**
 * Основной блок с данными
 */
@Composable
fun TVSupportMainBlock(state: CommonSupportScreenState) {
    // Приоритет кода над отладочной информацией
    val code = state.code
    // Copying the properties into local vals lets the null checks below smart-cast them to String.
    val debugData = state.debugData
    // When both are null nothing is emitted at all.
    if (code != null) {
        TVCodeMainBlock(code)
    } else if (debugData != null) {
        TVDebugInfoBlock(debugData)
    }
}

/**
 * Основной контент экрана с топ баром и кнопками
 */
@Composable
fun SupportScreenContent(state: CommonSupportScreenState, onEvent: (ScreenEvent) -> Unit) {
    // The dialog is composed only while the flag is true, so after OnDismissDialog it stays on
    // screen until the caller's state turns the flag off.
    if (state.isSupportDialogVisible) {
        // The sixth argument joins chatwoot and chatwootPayload with "?": chatwoot "base" and
        // payload "p" give "base?p".
        SupportDialog(
            state.bot, state.deviceId, state.supportEmail, state.supportEmailUri,
            state.chatwoot, "${state.chatwoot}?${state.chatwootPayload}",
            onDismissRequest = { onEvent(ScreenEvent.OnDismissDialog) }
        )
    }
    // Read once here so the Scaffold container uses the theme background.
    val backgroundColor = MaterialTheme.colorScheme.background
    Scaffold(
        topBar = {
            SupportScreenTopBar(
                onCopy = {
                    onEvent(ScreenEvent.OnCopyClick(it))
                },
                onBack = {
                    onEvent(ScreenEvent.OnBackClick)
                },
            )
        },
        bottomBar = {
            val supportUrl = stringResource(R.string.request_support_support_url)
            BottomActionButton(buttonText = stringResource(R.string.request_support_support_bottom_bar_button)) {
                onEvent(ScreenEvent.OnLinkSupportClick(supportUrl))
            }
        },
        containerColor = backgroundColor,
        content = {
            ErrorView(state = state, modifier = Modifier.padding(it))
        }
    )
}

/**
 * The default style sets the container color, the focus color and 18dp rounded corners. The
 * unfocused border color comes from TariffCardStyle itself.
 */
@Composable
fun TariffCard(
    name: String,
    price: String,
    pricePerMonth: String,
    discount: String,
    selected: Boolean,
    modifier: Modifier,
    style: TariffCardStyle = TariffCardStyle(
        containerColor = MaterialTheme.colorScheme.background,
        focusColor = MaterialTheme.colorScheme.primary,
        shape = RoundedCornerShape(18.dp)
    ),
    onClick: () -> Unit,
) {
    // The click handler sits on the outer box, so the whole card, including the tag area, reacts
    // to taps.
    val clickableModifier = modifier.clickable(onClick = onClick)
    Box(
        modifier = clickableModifier, contentAlignment = Alignment.TopStart
    ) {
        // Focus is not tracked here; the caller decides it through selected.
        val borderColor = (if (selected) style.focusColor else style.borderColor)
        // Padding comes before border, so the border is drawn only below the 15dp top strip: 90dp
        // minus 15dp leaves a 75dp bordered area. The tag, aligned to the outer box, overlaps that
        // strip.
        Box(
            contentAlignment = Alignment.TopStart, modifier = Modifier
                .height(90.dp)
                .run {
                    fillMaxWidth().padding(top = 15.dp).border(2.dp, borderColor, style.shape)
                }
        ) {
            // The title sits at the top-left corner, inset 20dp from the border.
            Text(
                text = name, style = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                ), modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(20.dp)
            )
            // Price and duration are stacked, right-aligned and vertically centered at the right
            // edge with a 20dp inset.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = price, style = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 26.sp,
                        fontWeight = FontWeight(500),
                    )
                )
                Text(
                    text = pricePerMonth,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                    )
                )
            }
        }
        // An empty tag hides the badge. The modifier order matters: the 18dp end offset comes
        // first, then the -10 degree rotation, then the rounded background, then the inner 8x4dp
        // padding. As a result the pill and its text tilt together, and the background covers the
        // inner padding.
        if (discount.isNotEmpty()) Text(
            text = discount,
            color = MaterialTheme.colorScheme.onPrimary,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
            ),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 18.dp)
                .rotate(-10f)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(9.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}
