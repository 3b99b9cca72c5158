/*
 * Builds a support upsale screen in Compose and adds Java-callable Koin lookups.
 * SupportUpsaleScreen places a top bar, a bottom bar and a scrolling content column in a Scaffold.
 * The content shows a title and a two-column grid of cards built from the state's items. Every
 * button reports a tap by passing an Action to the one onAction callback the caller supplies.
 * TariffSwitcher keeps no selection of its own: the caller holds selectedIndex and updates it from
 * onSelect. get and inject resolve a class from the global Koin context, which must be started
 * before any lookup runs.
 */
@file:JvmName("KoinJavaComponent")

package online.calsarex.client.android.support.presentation.upsale

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource

import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleAction as Action
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleScreenState
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleScreenState.SupportUpsaleItem
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.TertiaryButton

import one.golos.client.android.R

import org.koin.core.context.GlobalContext
import online.calsarex.client.android.uikit.productString

import vpn.uikit.view.TariffSwitcherStyle

@Composable
fun SupportUpsaleBottomBar(onAction: (Action) -> Unit) {
    // Reading LocalConfiguration here makes a rotation recompose this bar and switch between the
    // two layouts below.
    val config = LocalConfiguration.current
    // Landscape puts the two secondary buttons side by side to save height, while portrait stacks
    // all three.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AccentButton(
                text = productString(R.string.main_support_upsale_purchase_button_label),
                modifier = Modifier.fillMaxWidth(),
                radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
                onClick = remember(onAction) { { onAction(Action.OnPaymentClick) } },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f on both buttons splits the row width left over after the 8.dp spacer,
                // so each button gets half.
                SecondButton(
                    text = productString(R.string.main_support_upsale_payment_question_button_label),
                    modifier = Modifier
                        .weight(1f),
                    radius = LocalBrandUiTheme.current.metrics.secondButtonRadius,
                    onClick = remember(onAction) { { onAction(Action.OnPaymentQuestionClick) } },
                )
                Spacer(modifier = Modifier.width(8.dp))
                TertiaryButton(
                    text = productString(R.string.main_support_upsale_home_button_label),
                    modifier = Modifier
                        .weight(1f),
                    radius = LocalBrandUiTheme.current.metrics.tertiaryButtonRadius,
                    onClick = remember(onAction) { { onAction(Action.OnHomeClick) } },
                )
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AccentButton(
                text = productString(R.string.main_support_upsale_purchase_button_label),
                modifier = Modifier.fillMaxWidth(),
                radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
                onClick = remember(onAction) { { onAction(Action.OnPaymentClick) } },
            )

            // The 8.dp top padding in this branch does the job the Spacer does in landscape,
            // separating the stacked buttons.
            SecondButton(
                text = productString(R.string.main_support_upsale_payment_question_button_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                radius = LocalBrandUiTheme.current.metrics.secondButtonRadius,
                onClick = remember(onAction) { { onAction(Action.OnPaymentQuestionClick) } },
            )

            TertiaryButton(
                text = productString(R.string.main_support_upsale_home_button_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                radius = LocalBrandUiTheme.current.metrics.tertiaryButtonRadius,
                onClick = remember(onAction) { { onAction(Action.OnHomeClick) } },
            )
        }
    }
}

@Composable
fun SupportUpsaleCard(item: SupportUpsaleItem, modifier: Modifier) {
    // background comes before padding, so the rounded surface colour also fills the 12.dp inset
    // around the icon and title.
    Column(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the title text.
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = productString(item.titleRes),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
                lineHeight = 22.sp,
            ),
        )
    }
}

@Composable
fun SupportUpsaleContent(state: SupportUpsaleScreenState, modifier: Modifier) {
    // The incoming modifier, which carries the Scaffold padding, is applied before verticalScroll.
    // The scrolling area therefore sits inside the bars. rememberScrollState keeps the scroll
    // position across recompositions.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = productString(R.string.main_support_upsale_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight(700),
                lineHeight = 28.sp,
            ),
            textAlign = TextAlign.Center,
        )
        // The grid gets its own 32.dp padding on every side, on top of the 16.dp side padding used
        // by the title.
        SupportUpsaleGrid(
            items = state.items,
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 32.dp)
        )
    }
}

@Composable
fun SupportUpsaleGrid(items: List<SupportUpsaleItem>, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Two cards per row; a lone last card keeps half the width.
        items.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every card takes weight 1f, so in a full row the two cards share the width
                // equally after the 12.dp gap.
                rowItems.forEach { item ->
                    SupportUpsaleCard(item = item, modifier = Modifier.weight(1f))
                }
                // With 5 items, chunked gives rows of 2, 2 and 1. In the last row the spacer takes
                // the second weight share. Without it, the single card would stretch across the
                // whole row.
                if (rowItems.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun SupportUpsaleScreen(state: SupportUpsaleScreenState, onAction: (Action) -> Unit) {
    // paddingValues from the Scaffold is passed down so the content is not hidden under the top
    // and bottom bars.
    Scaffold(
        topBar = { SupportUpsaleTopBar(onAction = onAction) },
        bottomBar = { SupportUpsaleBottomBar(onAction = onAction) },
        containerColor = MaterialTheme.colorScheme.background,
        content = { paddingValues ->
            SupportUpsaleContent(
                modifier = Modifier.padding(paddingValues),
                state = state,
            )
        }
    )
}

@Composable
fun TariffSwitcher(
    tariffs: ArrayList<*>,
    selectedIndex: Int,
    modifier: Modifier,
    style: TariffSwitcherStyle = TariffSwitcherStyle.DEFAULT,
    onSelect: (Int) -> Unit,
) {
    // The condition always holds, so the inner radius is always 10.dp. That equals the outer 14.dp
    // corner less the 4.dp row padding.
    val innerCornerRadius = if (14.dp > 4.dp) 10.dp else 0.dp
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = style.defaultColor,
    ) {
        // The 4.dp padding leaves a band of defaultColor around the segments. An empty tariffs
        // list draws only this padded surface.
        Row(modifier = Modifier.padding(4.dp)) {
            // Segments match list positions. A selectedIndex outside 0 until tariffs.size
            // highlights no segment, and a tap passes the index back without changing the
            // highlight itself.
            tariffs.forEachIndexed { index, tariff ->
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onSelect(index) },
                    shape = RoundedCornerShape(innerCornerRadius),
                    color = if (index == selectedIndex) MaterialTheme.colorScheme.surface else style.defaultColor,
                ) {
                    // The label comes from the element's toString, because the list is untyped.
                    Text(
                        text = tariff.toString(),
                        modifier = Modifier.padding(8.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * The JVM name get$default lets Java call this top-level function under that name.
 */
@JvmName("get\$default")
fun get(clazz: Class<*>): Any? {
    val kClass = clazz.kotlin
    // getOrNull returns null instead of throwing when no Koin application has been started, so
    // this code controls the failure message.
    val koin = GlobalContext.getOrNull()
    if (koin != null) {
        // The definition is looked up by its Kotlin class alone, with no qualifier and no
        // parameters.
        return koin.get<Any?>(kClass, null, null)
    }
    // error throws IllegalStateException with this message whenever the global context is absent
    // at lookup time.
    error("KoinApplication has not been started")
}

@JvmName("inject\$default")
fun inject(clazz: Class<*>): Lazy<Any?> {
    // No lookup runs until the first value access, so Koin only has to be started by then. If get
    // throws, Kotlin's lazy caches nothing and retries on the next access. SYNCHRONIZED lets only
    // one thread run the lookup.
    return lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get(clazz) }
}
