/*
 * The main screens of the brands that share CommonMainViewModel (golos, sotka, uboost, naruzhu,
 * the classic screen and nazarlink), drawn through the project's restart lambdas
 * (GolosMainScreenKt$$ExternalSyntheticLambda4, UboostScreenKt$$ExternalSyntheticLambda8), and the
 * pieces every main screen shares: the status, the controls, the start/stop effect, the one-off
 * events, the whitelist warning and the VPN mode selector.
 */
package online.calsarex.client.android.main.presentation.screen

import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.appreview.navigation.AppReviewDestination
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.golos.`GolosConnectButtonKt$$ExternalSyntheticLambda3`
import online.calsarex.client.android.main.golos.`GolosMainScreenKt$$ExternalSyntheticLambda4`
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainActionNavigateToManageRouting
import online.calsarex.client.android.main.presentation.base.MainActionSelectVpnMode
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenStartEffect
import online.calsarex.client.android.uikit.view.Segment
import online.calsarex.client.android.uikit.view.SegmentedControl
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.rememberVpnConnectPermission
import org.koin.compose.koinInject

@Composable
fun GolosMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) =
    CommonMainScreen(state, event, onAction, focusRequester)

@Composable
fun SotkaMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) =
    StatusMainScreen(state, event, onAction, focusRequester, 1, 2)

@Composable
fun UboostScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) =
    StatusMainScreen(state, event, onAction, focusRequester, 0, 3)

@Composable
fun NaruzhuMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) =
    StatusMainScreen(state, event, onAction, focusRequester, 1, 2)

/** The portrait or landscape layout of LogoutDialog.kt through UboostScreenKt$$ExternalSyntheticLambda8 (its ids). */
@Composable
private fun StatusMainScreen(
    state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?, portrait: Int, landscape: Int,
) {
    MainScreenEffects(event, onAction)
    val id = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) landscape else portrait
    `UboostScreenKt$$ExternalSyntheticLambda8`(state, onAction, focusRequester, Modifier, 0, id).invoke(currentComposer, 0)
    WhitelistWarning(state.whitelistWarningState, onAction)
}

/** Portrait or landscape by the device's orientation, through the project's restart lambda. */
@Composable
fun CommonMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) {
    MainScreenEffects(event, onAction)
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    `GolosMainScreenKt$$ExternalSyntheticLambda4`(state, onAction, focusRequester, 0, if (landscape) 1 else 0).invoke(currentComposer, 0)
    WhitelistWarning(state.whitelistWarningState, onAction)
}

/** The account row, the status and the subscription block (UboostScreenKt$$ExternalSyntheticLambda17). */
@Composable
fun MainStatus(state: CommonMainState, onAction: (MainAction) -> Unit) =
    `UboostScreenKt$$ExternalSyntheticLambda17`(state, state.isPaywallEnabled, onAction, 0, 0).invoke(currentComposer, 0)

/** The protocol segments, the country, the VPN mode and connect. */
@Composable
fun MainControls(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) {
    val connect = rememberVpnConnectPermission { onAction(MainAction.OnConnectButtonClick) }
    val segments = state.segmentList.filterIsInstance<Segment>()
    if (segments.size > 1) {
        SegmentedControl(
            segments, state.selectedProxyTypeIndex, state.connectionState != ConnectionState.CONNECTING, 12.dp,
            Modifier.fillMaxWidth(), { index, _ -> onAction(MainAction.SelectProxyType(index)) }, {},
        )
    }
    if (!state.isStaticRawMode && !state.isVlessProtocol) {
        CountrySelector(state, onAction)
    }
    if (state.showVpnModeSelector) {
        VpnModeSelector(
            state.isSelectiveModeSelected,
            { onAction(MainActionSelectVpnMode(it as Boolean)) },
            { onAction(MainActionNavigateToManageRouting) },
        )
    }
    val focus = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    `GolosConnectButtonKt$$ExternalSyntheticLambda3`(state.connectionState, state.isConnectButtonEnabled, connect, focus.fillMaxWidth(), 0)
        .invoke(currentComposer, 0)
}

/** The chosen country; a tap opens the list when the selector is enabled. */
@Composable
private fun CountrySelector(state: CommonMainState, onAction: (MainAction) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        SecondButton(state.selectedCountry.title(), Modifier.fillMaxWidth(), enabled = state.isCountrySelectorEnabled) { expanded = true }
        DropdownMenu(expanded, { expanded = false }) {
            state.countryList.forEach { country ->
                DropdownMenuItem({ Text(country.title()) }, {
                    expanded = false
                    onAction(MainAction.SelectCountry(country))
                })
            }
        }
    }
}

/** The country's label; the default (the server's choice) is "Auto" in the app's language. */
@Composable
private fun CountryVO.title() = if (this == CountryVO.DEFAULT) stringResource(R.string.main_country_auto) else label

/** Full or selective VPN; the selective card offers managing its addresses. */
@Composable
fun VpnModeSelector(selective: Boolean, onSelect: (Any?) -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        VpnModeCard(
            stringResource(R.string.main_vpn_mode_full_title), stringResource(R.string.main_vpn_mode_full_subtitle),
            !selective, { onSelect(false) },
        )
        VpnModeCard(
            stringResource(R.string.main_vpn_mode_selective_title), stringResource(R.string.main_vpn_mode_selective_subtitle),
            selective, { onSelect(true) },
        ) {
            // Always offered: selective mode is refused until an address has been added here.
            TextButton(onClick, Modifier.padding(horizontal = 12.dp)) { Text(stringResource(R.string.main_vpn_mode_manage_button)) }
        }
    }
}

/** One mode card: the selectable row of VpnModeSelectorLambda4 on a rounded surface. */
@Composable
fun VpnModeCard(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit, content: @Composable () -> Unit = {}) {
    val color = MaterialTheme.colorScheme.onBackground
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        VpnModeSelectorLambda4(selected, onClick, content, color, title, subtitle).invoke(currentComposer, 0)
    }
}

/** OnStart/OnStop with the lifecycle, and the view model's one-off events. */
@Composable
internal fun MainScreenEffects(event: Event, onAction: (MainAction) -> Unit) {
    val activity = LocalActivity.current as SingleActivity
    val navigator = koinInject<MainNavigator>()
    LifecycleStartEffect(onAction, effects = VPNekoMainScreenStartEffect({ onAction(it as MainAction) }, activity, 0))
    LaunchedEffect(event) {
        when (event) {
            is Event.Toast -> Toast.makeText(activity, activity.getString(event.resId, *event.formatArgs), Toast.LENGTH_SHORT).show()
            Event.OpenTgChannel -> activity.openTgChannel()
            Event.OpenKeyBot -> activity.openKeyBot()
            Event.RestartProcess -> activity.restartProcess()
            // The main graph opens the review sheet for this destination.
            is Event.ShowInAppReview -> navigator.navigateToRoute(AppReviewDestination)
            else -> {}
        }
    }
}

/** The warning that the network limits VPN connections, with its article and a dismiss. */
@Composable
internal fun WhitelistWarning(state: WhitelistWarningState, onAction: (MainAction) -> Unit) {
    if (state.visible) {
        AlertDialog(
            onDismissRequest = { onAction(MainAction.DismissWhitelistWarning) },
            confirmButton = {
                TextButton({ onAction(MainAction.OpenWhitelistArticle) }) { Text(stringResource(R.string.main_whitelist_warning_open_button)) }
            },
            dismissButton = {
                TextButton({ onAction(MainAction.DismissWhitelistWarning) }) { Text(stringResource(R.string.main_whitelist_warning_dismiss_button)) }
            },
            title = { Text(stringResource(R.string.main_whitelist_warning_title)) },
        )
    }
}
