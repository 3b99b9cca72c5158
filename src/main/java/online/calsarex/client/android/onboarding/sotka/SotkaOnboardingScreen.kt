/*
 * Renders a single-page onboarding screen: a brand hero image pinned to the top, with a title and
 * one or two action buttons laid over its lower edge, and a top bar showing the logo and a version
 * label. The state's screen list is reduced to one SotkaOnboardingScreenItem. That item flows from
 * SotkaOnboardingScreen through SotkaOnboardingContent into SotkaOnboardingFooter. Button taps
 * travel back out as FirstAction values through the onAction lambda. Window insets from the
 * Scaffold are handed down explicitly so that both the content box and the footer consume them.
 * Images, the logo and strings are read from brand composition locals and productString.
 */
package online.calsarex.client.android.onboarding.sotka

import androidx.activity.compose.LocalActivity
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.`FirstAction$OpenKeyBot`
import online.calsarex.client.android.onboarding.SotkaOnboardingScreenItem
import online.calsarex.client.android.uikit.VpnnPalette
import online.calsarex.client.android.uikit.brand.LocalBrandImages
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.productString

@Composable
fun SotkaOnboardingScreen(
    state: CommonOnboardingScreenState,
    onAction: (FirstAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Renders nothing unless the state holds exactly one screen and that screen is a
    // SotkaOnboardingScreenItem. An empty list, two or more screens, or another item type all make
    // singleOrNull or the safe cast yield null, so the function returns before the Scaffold is
    // composed.
    val screen = state.screens.singleOrNull() as? SotkaOnboardingScreenItem ?: return
    // contentWindowInsets is zero, so the paddingValues given to content hold only the space the
    // top bar takes. They pad the content box and are marked consumed there and on the footer, so
    // inset-aware layouts inside do not add that space again.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { SotkaOnboardingTopBar() },
        contentWindowInsets = WindowInsets(0),
        content = { paddingValues ->
            SotkaOnboardingContent(
                item = screen,
                onPrimaryClick = { onAction(FirstAction.FinishOnboarding) },
                onSecondaryClick = { onAction(`FirstAction$OpenKeyBot`.INSTANCE) },
                modifier = Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues),
                footerModifier = Modifier.consumeWindowInsets(paddingValues),
            )
        },
    )
}

@Composable
fun SotkaOnboardingContent(
    item: SotkaOnboardingScreenItem,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    footerModifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is capped at 800dp wide, fills the available width up to that cap, scales its
        // height to keep its aspect ratio and stays centred. Because the footer is drawn after it
        // in the same Box, the footer overlaps the image's lower part when the box is shorter than
        // the two combined.
        Image(
            painter = painterResource(LocalBrandImages.current.onboardingHero3),
            contentDescription = null,
            modifier = Modifier
                .widthIn(max = 800.dp)
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth,
        )

        // footerModifier is separate from the Box's modifier, so the footer only receives inset
        // consumption, not the padding. Its bottom-centre alignment keeps the buttons at the
        // bottom edge of the padded box.
        SotkaOnboardingFooter(
            item = item,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            modifier = footerModifier.align(Alignment.BottomCenter),
        )
    }
}

@Composable
fun SotkaOnboardingFooter(
    item: SotkaOnboardingScreenItem,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one FocusRequester across recompositions. LaunchedEffect(Unit) runs once when
    // the footer enters composition, after the Button with the focusRequester modifier has been
    // applied. It moves initial focus to the primary button, which matters for keyboard or D-pad
    // navigation.
    val primaryFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        primaryFocusRequester.requestFocus()
    }

    // The width cap matches the image's 800dp, so text and buttons line up with the hero. Since
    // padding comes after verticalScroll, the padding sits inside the scrolled area and scrolls
    // with the content.
    Column(
        modifier = modifier
            .widthIn(max = 800.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = productString(item.titleRes),
            modifier = Modifier.padding(bottom = 48.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp,
                fontFamily = FontFamily.SansSerif,
                lineHeight = 36.sp,
            ),
        )

        Button(
            onClick = onPrimaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .focusRequester(primaryFocusRequester),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        ) {
            SotkaOnboardingButtonLabel(labelRes = item.primaryButtonLabelRes)
        }

        // Copying the property into a local val lets the null check smart-cast it to Int. When it
        // is null, no secondary button is shown and onSecondaryClick is never called.
        val secondaryButtonLabelRes = item.secondaryButtonLabelRes
        if (secondaryButtonLabelRes != null) {
            OutlinedButton(
                onClick = onSecondaryClick,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    disabledContainerColor = Color.Unspecified,
                    disabledContentColor = Color.Unspecified,
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = Color(0xFFBFBFBF),
                ),
            ) {
                SotkaOnboardingButtonLabel(labelRes = secondaryButtonLabelRes)
            }
        }
    }
}

/**
 * Shared label for both footer buttons. It resolves the string resource id through productString
 * and applies a semibold 14sp sans-serif style.
 */
@Composable
fun SotkaOnboardingButtonLabel(
    @StringRes labelRes: Int,
) {
    Text(
        text = productString(labelRes),
        style = TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif,
        ),
    )
}

@Composable
fun SotkaOnboardingTopBar() {
    val activity = LocalActivity.current as SingleActivity
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The logo comes from the brand theme. It is decorative, so a null contentDescription
        // keeps screen readers from announcing it.
        Image(painterResource(LocalBrandUiTheme.current.logo), contentDescription = null)
        Text(
            text = "v1.10.0.115",
            modifier = Modifier.padding(top = 8.dp),
            color = VpnnPalette.GrayText,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
        )
    }
}
