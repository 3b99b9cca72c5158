@file:JvmName("SettingsScreenKt")

/*
 * Renders a settings screen in Jetpack Compose from an immutable SettingsScreenState and turns
 * every user gesture into a SettingsAction passed to onAction, never changing that state itself.
 * SettingsScreen hosts the scaffold, sends LoadSettings each time the lifecycle starts, and collects a
 * separate flow of one-off effects, of which OpenFaqUrl and LanguageChanged are handled here.
 * SettingsContent decides which rows appear from state flags and a brand-theme hidden list, and
 * shows a confirmation dialog whenever the state carries a pending confirm value. The only local
 * UI state is each dropdown's expanded flag; selections, switch changes and dialog outcomes all
 * round-trip through the caller and come back as new state.
 */
package online.calsarex.client.android.profile.presentation.settings

import androidx.activity.compose.LocalActivity
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import awg.share.data_store.models.ProtocolMode
import awg.uikit.theme.ButtonStyle
import awg.uikit.view.StyledButton
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.CommonMenuItem
import online.calsarex.client.android.uikit.view.TitleWithBackNavigationTopBar
import one.golos.client.android.R
import org.koin.compose.koinInject
import vpn.core.ContextUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(state: SettingsScreenState, actions: Flow<SettingsEffect>, onAction: (SettingsAction) -> Unit) {
    val activity = LocalActivity.current
    val contextUtils = koinInject<ContextUtils>()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Resolved during composition because stringResource cannot be called inside the coroutine
    // below; it is also an effect key, so the collector restarts with the new text if the resolved
    // string changes.
    val unknownErrorMessage = stringResource(R.string.profile_smart_routing_enable_error)

    // The block runs on every ON_START, so LoadSettings is sent on first display and again each time
    // the screen returns to the foreground; the stop handler is empty because there is nothing to
    // undo.
    LifecycleStartEffect(null) { onAction(SettingsAction.LoadSettings); onStopOrDispose { } }
    // Keyed on the flow, lifecycle owner, activity and message, so a change in any of them cancels
    // this collector and starts a fresh one.
    LaunchedEffect(actions, lifecycleOwner, activity, unknownErrorMessage) {
        // Collection runs only while the lifecycle is at least STARTED and is cancelled on stop,
        // then restarted on the next start, so the handler below never runs while the screen is
        // stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect {
                // Only OpenFaqUrl and LanguageChanged are acted on; every other effect arriving on
                // this flow is ignored by this collector.
                when (it) {
                    is SettingsEffect.OpenFaqUrl ->
                        lifecycleOwner.lifecycleScope.launch {
                            // Launched as its own job on lifecycleScope so the collector moves on
                            // without waiting for openUrl, and that job belongs to the lifecycle
                            // owner rather than to the collecting coroutine. Besides the action's
                            // url, it receives the FAQ URL resource id and the error message
                            // resolved above.
                            contextUtils.openUrl(activity, it.url, R.string.profile_menu_faq_url, unknownErrorMessage)
                        }
                    // The activity restarts so that it comes back in the chosen language.
                    is `SettingsEffect$LanguageChanged` -> activity?.recreate()
                    else -> {}
                }
            }
        }
    }

    // The scaffold's inner padding is applied to the content so rows are not laid out under the
    // top bar.
    Scaffold(
        topBar = { SettingsTopBar(onAction) },
        containerColor = MaterialTheme.colorScheme.background,
        content = { innerPadding ->
            SettingsContent(state, onAction, Modifier.fillMaxSize().padding(innerPadding))
        }
    )
}

/**
 * The back arrow only emits BackClicked; leaving the screen is up to whoever handles onAction.
 */
@Composable
fun SettingsTopBar(onAction: (SettingsAction) -> Unit) =
    TitleWithBackNavigationTopBar(stringResource(R.string.settings_title), { onAction(SettingsAction.BackClicked) })

@Composable
fun SettingsContent(state: SettingsScreenState, onAction: (SettingsAction) -> Unit, modifier: Modifier) {
    // The brand theme can remove the protocol selector and smart routing rows through this list;
    // the language and log rows are never checked against it.
    val hidden = LocalBrandUiTheme.current.profile.hiddenSettingsItems
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Shown whenever the theme does not hide it; isProtocolSelectorEnabled only greys it out,
        // it does not remove the row.
        if (SettingsItem.ProtocolSelector !in hidden) {
            ProtocolSelector(
                mode = state.selectedProtocolMode,
                isEnabled = state.isProtocolSelectorEnabled,
                onModeSelected = { onAction(SettingsAction.OnProtocolModeSelected(it)) }
            )
        }
        // Needs both the availability flag from state and the theme not hiding it; if either
        // fails, neither the row nor any way to toggle it appears.
        if (state.isSmartRoutingAvailable && SettingsItem.SmartRouting !in hidden) {
            SmartRoutingSwitch(
                isEnabled = state.isSmartRoutingEnabled,
                isChanging = state.isSmartRoutingChanging,
                onCheckedChange = { onAction(SettingsAction.OnSmartRoutingToggled(it)) }
            )
        }
        // Always present, with no availability flag and no hidden-list check.
        LanguageSelector(
            selectedLanguage = state.selectedLanguage,
            supportedLanguages = state.supportedLanguages,
            onLanguageSelected = { onAction(SettingsAction.LanguageSelected(it)) }
        )
        // Each log entry has its own availability flag, so either can appear without the other.
        if (state.isLogExportAvailable) {
            LogsMenuItem(
                titleRes = R.string.profile_menu_download_logs_label,
                onClick = { onAction(SettingsAction.DownloadLogsClicked) }
            )
        }
        if (state.isVerboseLogsToggleAvailable) {
            LogsMenuItem(
                titleRes = R.string.profile_menu_verbose_logs_label,
                onClick = { onAction(SettingsAction.ToggleVerboseLogsClicked) }
            )
        }
    }
    // Confirmation dialogs live outside the scrollable column
    state.protocolChangeConfirm?.let {
        // Only the presence of protocolChangeConfirm matters, its value is ignored. Tapping
        // outside and pressing cancel both send OnProtocolChangeDismissed, and the dialog keeps
        // showing until the state clears this field.
        ProtocolChangeDialog(
            onConfirm = { onAction(SettingsAction.ConfirmProtocolChange) },
            onDismiss = { onAction(SettingsAction.DismissProtocolChange) }
        )
    }
    // Works like the protocol dialog: shown while smartRoutingChangeConfirm is non-null, and
    // either way of closing it sends OnSmartRoutingChangeDismissed.
    state.smartRoutingChangeConfirm?.let {
        SmartRoutingChangeDialog(
            onConfirm = { onAction(SettingsAction.ConfirmSmartRoutingChange) },
            onDismiss = { onAction(SettingsAction.DismissSmartRoutingChange) }
        )
    }
}

/**
 * Wraps CommonMenuItem with 16dp side and 4dp top padding so the log entries line up with the rows
 * above them.
 */
@Composable
fun LogsMenuItem(@StringRes titleRes: Int, onClick: () -> Unit) {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 4.dp)
    ) {
        CommonMenuItem(stringResource(titleRes), onClick)
    }
}

/**
 * Uses the change-server apply and cancel strings for its buttons; confirm and dismiss only
 * forward to the callbacks, and the dialog's visibility is controlled by the caller.
 */
@Composable
fun ProtocolChangeDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StyledButton(text = stringResource(R.string.change_server_apply_button), onClick = onConfirm)
        },
        dismissButton = {
            StyledButton(
                text = stringResource(R.string.change_server_cancel_button),
                onClick = onDismiss,
                style = ButtonStyle.Secondary
            )
        },
        text = {
            Text(
                text = stringResource(R.string.settings_protocol_change_warning),
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    )
}

@Composable
fun LanguageSelector(
    selectedLanguage: String,
    supportedLanguages: List<String>,
    onLanguageSelected: (String) -> Unit
) {
    // Kept with remember rather than rememberSaveable, so an open menu closes after a
    // configuration change.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.settings_language_title),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.14.sp,
                lineHeight = 18.2.sp
            ),
            modifier = Modifier.weight(1f).padding(end = 12.dp)
        )
        Box {
            // Disabled when the list is empty, so the menu cannot be opened with nothing to choose
            // from.
            Surface(
                onClick = { expanded = true },
                enabled = supportedLanguages.isNotEmpty(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For example, "ru" is shown as the localized Russian label, while an unmapped
                    // code such as "de" is shown as the raw string "de".
                    Text(
                        text = languageLabel(selectedLanguage),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium),
                        modifier = Modifier.weight(1f)
                    )
                    Icon(
                        imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            }
            // Picking an item reports the code and closes the menu, but the label above only
            // changes once the caller supplies a new selectedLanguage.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = MaterialTheme.colorScheme.surface
            ) {
                supportedLanguages.forEach { language ->
                    DropdownMenuItem(
                        text = { Text(languageLabel(language)) },
                        onClick = { onLanguageSelected(language); expanded = false }
                    )
                }
            }
        }
    }
}

/**
 * A composable only because stringResource needs composition; "en", "ru" and "tr" map to localized
 * names, and any other code, including an empty one, is returned unchanged.
 */
@Composable
fun languageLabel(code: String): String =
    when (code) {
        "en" -> stringResource(R.string.settings_language_english)
        "ru" -> stringResource(R.string.settings_language_russian)
        "tr" -> stringResource(R.string.settings_language_turkish)
        else -> code
    }

@Composable
fun ProtocolSelector(
    mode: ProtocolMode,
    isEnabled: Boolean,
    onModeSelected: (ProtocolMode) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // Computed once per recomposition from expanded, so the arrow flips as soon as the menu opens
    // or closes.
    val arrowIcon: ImageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f).padding(end = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.profile_protocol_selector_title),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.14.sp,
                    lineHeight = 18.2.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.profile_protocol_selector_subtitle),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.4.sp
                )
            )
        }

        Box {
            // When disabled, the content is drawn at 38% alpha so the locked state is visible, and
            // taps do not open the menu.
            Surface(
                onClick = { expanded = true },
                enabled = isEnabled,
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface.copy(
                    alpha = if (isEnabled) 1f else 0.38f
                )
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the enum constant name as written in code, not a localized label.
                    Text(
                        text = mode.name,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium),
                        modifier = Modifier.weight(1f)
                    )
                    Icon(
                        imageVector = arrowIcon,
                        contentDescription = null
                    )
                }
            }

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = MaterialTheme.colorScheme.surface
            ) {
                // Lists every ProtocolMode constant in declaration order, including the current
                // one, so choosing the already selected mode still calls onModeSelected.
                ProtocolMode.entries.forEach { itemMode ->
                    DropdownMenuItem(
                        text = { Text(itemMode.name) },
                        onClick = {
                            onModeSelected(itemMode)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Stateless: the checked value, the busy flag and the toggle callback all come from the caller.
 */
@Composable
fun SmartRoutingSwitch(isEnabled: Boolean, isChanging: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.profile_smart_routing_title),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.14.sp,
                    lineHeight = 18.2.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.profile_smart_routing_subtitle),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.4.sp
                )
            )
        }

        // While a change is in progress, a spinner replaces the switch, so no further toggle can
        // be sent until the state clears isChanging.
        if (isChanging) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        } else {
            // checked follows the state only; a tap reports the requested value, and the switch
            // moves only when the caller sends back a new isEnabled.
            Switch(
                checked = isEnabled,
                onCheckedChange = onCheckedChange
            )
        }
    }
}

/**
 * Mirrors ProtocolChangeDialog with the smart routing warning text; its visibility is controlled
 * by SettingsContent through smartRoutingChangeConfirm.
 */
@Composable
fun SmartRoutingChangeDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StyledButton(
                text = stringResource(R.string.change_server_apply_button),
                onClick = onConfirm
            )
        },
        dismissButton = {
            StyledButton(
                text = stringResource(R.string.change_server_cancel_button),
                onClick = onDismiss,
                style = ButtonStyle.Secondary
            )
        },
        text = {
            Text(
                text = stringResource(R.string.profile_smart_routing_warning),
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    )
}
