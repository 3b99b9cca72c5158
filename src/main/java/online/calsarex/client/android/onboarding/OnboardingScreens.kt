/*
 * The onboarding screens of the default (magic code) flow and the two ULTA screens. Each one shows
 * its texts and buttons and sends its actions through onAction; a Telegram event from the view
 * model opens the key bot or the channel through the SingleActivity.
 */
package online.calsarex.client.android.onboarding

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.TransparentButton

/**
 * Compose screens for the magic code flow and the two ULTA onboarding steps, all built from one
 * bottom-aligned scrolling column, an optional title with a message, and a stack of full-width
 * buttons. Each button calls onAction with one fixed action object and does nothing else. Each
 * screen also passes its Event to TelegramEffect, which reacts to Event.OpenKeyBot and
 * Event.OpenTgChannel by calling the hosting SingleActivity. Because of that call, these screens
 * can only be hosted by SingleActivity.
 */
@Composable
fun MagicCodeScreen(
    uiEffect: Event,
    onAction: (MagicAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This runs on every composition, but the effect inside only restarts when uiEffect changes,
    // so recomposing with the same event does not open Telegram again.
    TelegramEffect(uiEffect)
    OnboardingColumn(modifier) {
        // This is the only screen here with both a title and a message; OnboardingTexts leaves
        // 32dp under the message before the first button.
        OnboardingTexts(R.string.onboarding_magic_code_title, R.string.onboarding_magic_code_message)
        // The first button has no top padding because the texts above already leave space; the
        // next button adds 8dp.
        AccentButton(
            text = stringResource(R.string.onboarding_key_bot_button_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(MagicAction.OpenKeyBot) },
        )
        SecondButton(
            text = stringResource(R.string.profile_login_label),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            onClick = { onAction(MagicAction.NavToLogin) },
        )
        TransparentButton(
            text = stringResource(R.string.onboarding_tg_channel_button_label),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            onClick = { onAction(MagicAction.OpenTgChannel) },
        )
        // No top padding, so the two transparent buttons sit directly one under the other.
        TransparentButton(
            text = stringResource(R.string.profile_menu_support_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(`MagicAction$OpenSupport`.INSTANCE) },
        )
    }
}

@Composable
fun FirstOnboardingScreen(
    state: OnboardingFirstScreenState,
    events: Event,
    onAction: (FirstAction) -> Unit,
) {
    TelegramEffect(events)
    OnboardingColumn(Modifier) {
        // With a null title, only the message from state.textRes is shown, followed by its 32dp
        // gap.
        OnboardingTexts(null, state.textRes)
        AccentButton(
            text = stringResource(R.string.onboarding_button_next_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(FirstAction.NavToNext) },
        )
        TransparentButton(
            text = stringResource(R.string.onboarding_tg_channel_button_label),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            onClick = { onAction(FirstAction.OpenTgChannel) },
        )
        TransparentButton(
            text = stringResource(R.string.profile_menu_support_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(`FirstAction$OpenSupport`.INSTANCE) },
        )
    }
}

@Composable
fun SecondOnboardingScreen(
    uiEffect: Event,
    onAction: (SecondAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    TelegramEffect(uiEffect)
    OnboardingColumn(modifier) {
        // This screen has no texts, so the login button comes first and the column's bottom
        // arrangement pushes all three buttons to the bottom edge.
        AccentButton(
            text = stringResource(R.string.profile_login_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(SecondAction.NavToLogin) },
        )
        TransparentButton(
            text = stringResource(R.string.onboarding_tg_channel_button_label),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            onClick = { onAction(SecondAction.OpenTgChannel) },
        )
        TransparentButton(
            text = stringResource(R.string.onboarding_faq_button_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(`SecondAction$OpenSupport`.INSTANCE) },
        )
    }
}

/** Opens the key bot or the Telegram channel when the view model's event asks for it. */
@Composable
private fun TelegramEffect(event: Event) {
    // LocalActivity.current is nullable, and the cast throws when there is no activity or it is
    // not a SingleActivity, so this effect needs SingleActivity as host.
    val activity = LocalActivity.current as SingleActivity
    // The block is keyed on the event: a different value cancels and restarts it, but an equal
    // value does not, so the same event only acts again after some other value, such as
    // Event.None, has been passed in between.
    LaunchedEffect(event) {
        // Any other event, Event.None included, does nothing.
        if (event == Event.OpenKeyBot) {
            activity.openKeyBot()
        } else if (event == Event.OpenTgChannel) {
            activity.openTgChannel()
        }
    }
}

@Composable
private fun OnboardingColumn(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here. fillMaxSize before verticalScroll makes the column at least as
    // tall as the screen, so Arrangement.Bottom can push short content down while longer content
    // scrolls. The background comes before the scroll so it covers the whole viewport, and the
    // padding comes after it so it moves with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column caps the content at 800dp. The outer column's CenterHorizontally
        // centres it on wide screens, and fillMaxWidth buttons fill only this capped width.
        Column(modifier = Modifier.widthIn(max = 800.dp), content = content)
    }
}

@Composable
private fun OnboardingTexts(titleRes: Int?, messageRes: Int) {
    // The title is optional; when present it sits 16dp above the message and uses the headline
    // style, while the message uses body text.
    if (titleRes != null) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
    }
    Text(
        text = stringResource(messageRes),
        modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onBackground,
    )
}
