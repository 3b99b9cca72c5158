/*
 * The parts of the profile screen that CommonProfileScreen names: the top bar with the settings
 * entry, the scrolling body (loading, error with retry, account, subscription card, referral card,
 * login and menu) and the activity's handling of the view model's one-off events.
 */
package online.calsarex.client.android.profile.presentation.profile

import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.brand.BrandProfileStyle
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.productString

/** Toasts, Telegram, the key bot and a process restart, as the main screens handle them. */
fun SingleActivity.handleEvent(event: Event) {
    when (event) {
        is Event.Toast -> Toast.makeText(this, getString(event.resId, *event.formatArgs), Toast.LENGTH_SHORT).show()
        Event.OpenTgChannel -> openTgChannel()
        Event.OpenKeyBot -> openKeyBot()
        Event.RestartProcess -> restartProcess()
        else -> {}
    }
}

/** The same, under the name the login screens call. */
fun SingleActivity.handle(event: Event) = handleEvent(event)

/** The settings entry at the end of the bar. */
@Composable
fun ProfileTopBar(onSettingsClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onSettingsClick) {
            Text(productString(R.string.settings_title), color = LocalBrandUiTheme.current.profile.menuContent)
        }
    }
}

/**
 * Loading dots while the account loads, the error view when it could not be loaded, else the
 * account, its cards, the login entry for a guest and the menu less the rows the brand hides.
 */
@Composable
fun ProfileFullScreenContent(
    state: CommonProfileScreenState,
    style: BrandProfileStyle,
    padding: PaddingValues,
    onAction: (ProfileAction) -> Unit,
    onPay: () -> Unit
) {
    val activity = LocalActivity.current as SingleActivity
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        val profile = state.profileData
        when {
            state.isLoading -> LoadingPlaceholder()
            profile == null -> ErrorView { onAction(`ProfileAction$OnRetryClick`(activity)) }
            else -> {
                ProfileInfo(profile)
                state.subscriptionData?.let {
                    SubscriptionCard(it, !state.isStaticRawMode, onPay) { onAction(`ProfileAction$SwitchToFreeMode`.INSTANCE) }
                }
                state.referralProgramData?.let {
                    ReferralProgramCard(
                        it,
                        state.isReferralLinkCopied,
                        { onAction(`ProfileAction$CopyReferralProgramLink`.INSTANCE) },
                        { onAction(`ProfileAction$ShareReferralProgram`.INSTANCE) }
                    )
                }
                if (state.showLoginButton) LoginButton { onAction(`ProfileAction$OnLoginItemClick`.INSTANCE) }
                Menu(state.menuItems.filterNot { it.action in style.hiddenMenuItems }) {
                    onAction(`ProfileAction$OnCommonProfileMenuItemClick`(it.action))
                }
            }
        }
    }
}
