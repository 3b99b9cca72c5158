/*
 * Top bars, headers and small widgets of the screens: the brand logo headers, the back and close
 * bars, header icon buttons, the account row, the support and Telegram widgets, menu items, page
 * dots, the Telegram channel and bot dialogs (a QR code of the link), the VPN permission
 * settings dialog, and the loaders.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import vpn.uikit.view.LoadingDots

@Composable
fun HeaderIconButton(iconRes: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(iconRes), contentDescription = null, tint = MaterialTheme.colorScheme.onBackground)
    }
}

/** The header of the main screen: the logo, an add-key button and a logs button; the top inset is padded when asked. */
@Composable
fun Header(onLogoClick: () -> Unit, onAddKeyClick: () -> Unit, effectiveTopInset: Boolean, onLogClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().then(if (effectiveTopInset) Modifier.statusBarsPadding() else Modifier).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(R.drawable.app_header_logo), null, Modifier.height(32.dp).clickable(onClick = onLogoClick))
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onAddKeyClick) { Icon(Icons.Filled.Add, null, tint = MaterialTheme.colorScheme.onBackground) }
        IconButton(onClick = onLogClick) { Icon(Icons.Filled.List, null, tint = MaterialTheme.colorScheme.onBackground) }
    }
}

/** The Golos logo between a back button and an add button. */
@Composable
fun GolosLogoHeader(onBack: () -> Unit, onAddClick: () -> Unit = {}, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        HeaderIconButton(R.drawable.ic_back, onBack)
        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
            Image(painterResource(R.drawable.app_header_logo), null, Modifier.height(32.dp))
        }
        IconButton(onClick = onAddClick) { Icon(Icons.Filled.Add, null, tint = MaterialTheme.colorScheme.onBackground) }
    }
}

/** A back button, the logo and the app version label under it. */
@Composable
private fun LogoVersionHeader(appVersionLabel: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        HeaderIconButton(R.drawable.ic_back, onBack)
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painterResource(R.drawable.app_header_logo), null, Modifier.height(32.dp))
            Text(appVersionLabel, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f), style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.width(48.dp))
    }
}

@Composable
fun VPNekoLogoHeader(appVersionLabel: String, onBack: () -> Unit) = LogoVersionHeader(appVersionLabel, onBack)

@Composable
fun PeremenLogoHeader(appVersionLabel: String, onBack: () -> Unit) = LogoVersionHeader(appVersionLabel, onBack)

@Composable
fun NazarlinkLogoHeader(onLogoClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.app_header_logo), null, Modifier.height(32.dp).clickable(onClick = onLogoClick))
    }
}

/** The logo, which calls [onLogoClick], and the installed version name beside it. */
@Composable
fun LogoVersionTopBar(modifier: Modifier = Modifier, onLogoClick: () -> Unit) {
    val context = LocalContext.current
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.app_header_logo), null, Modifier.height(32.dp).clickable(onClick = onLogoClick))
        Spacer(Modifier.weight(1f))
        Text(version, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun TitleWithBackNavigationTopBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        HeaderIconButton(R.drawable.ic_back, onBack)
        Text(title, Modifier.weight(1f), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
    }
}

/** A close button at the end of the bar; the status bar inset is padded when asked. */
@Composable
fun VPNekoTopCloser(withStatusBarPadding: Boolean, onCloseButtonClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().then(if (withStatusBarPadding) Modifier.statusBarsPadding() else Modifier).padding(8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        HeaderIconButton(R.drawable.ic_close, onCloseButtonClick)
    }
}

/** The account row of a top bar: the profile icon and the account text, one click target. */
@Composable
fun Account(text: String, onClick: () -> Unit) {
    Row(Modifier.clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(R.drawable.ic_top_bar_profile), null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onBackground)
        Text(text, Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun SupportWidget(onClick: () -> Unit) = HeaderIconButton(R.drawable.ic_top_bar_support, onClick)

/** The Telegram icon with its label, one click target. */
@Composable
fun TgWidget(onClick: () -> Unit) {
    Row(Modifier.clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.tg_icon), null, Modifier.size(24.dp))
        Text(
            stringResource(R.string.profile_telegram_widget_label), Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** A full-width menu row: the optional icon and the text, in [color]; [enabled] lets taps through. */
@Composable
@JvmName("CommonMenuItem_TgFrcIs")
fun CommonMenuItem(
    text: String, onClick: () -> Unit, color: Color = MaterialTheme.colorScheme.onBackground, icon: ImageVector? = null,
    enabled: Boolean = true, contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(contentPadding),
        verticalAlignment = verticalAlignment,
    ) {
        if (icon != null) {
            Icon(icon, null, Modifier.padding(end = 12.dp).size(24.dp), tint = color)
        }
        Text(text, color = color, style = MaterialTheme.typography.bodyLarge)
    }
}

/** One dot per page; the dot of [current] is drawn in full colour. */
@Composable
fun PageDotsIndicator(modifier: Modifier = Modifier, total: Int, current: Int) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(total) { index ->
            val color = MaterialTheme.colorScheme.onBackground.copy(alpha = if (index == current) 1f else 0.3f)
            Box(Modifier.size(8.dp).background(color, CircleShape))
        }
    }
}

/** The dialog that shows a Telegram link as a QR code to scan, names it, and closes with [onClose]. */
@Composable
private fun TgLinkDialog(modifier: Modifier, link: String, onClose: () -> Unit) {
    Surface(modifier, shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.SpaceBetween) {
            QrCodeImage(link, Modifier.weight(1f))
            Text(link, color = MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            SecondButton(stringResource(R.string.support_tv_dialog_back_button_label), Modifier.fillMaxWidth(), onClick = onClose)
        }
    }
}

@Composable
fun TgChannelDialog(modifier: Modifier, channel: String, onClose: () -> Unit) =
    TgLinkDialog(modifier, "https://t.me/$channel", onClose)

@Composable
fun TgBotDialog(bot: String, payload: String, modifier: Modifier, onClose: () -> Unit) =
    TgLinkDialog(modifier, "https://t.me/$bot?start=$payload", onClose)

/** Asks to allow the VPN connection in the settings: [onOpenSettings] goes on, [onDismiss] closes. */
@Composable
fun PermissionSettingsDialog(onOpenSettings: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AccentButton(stringResource(R.string.change_server_apply_button), onClick = onOpenSettings) },
        dismissButton = { SecondButton(stringResource(R.string.change_server_cancel_button), onClick = onDismiss) },
        title = { Text(stringResource(R.string.connection_dialog_title), textAlign = TextAlign.Center) },
        text = { Text(stringResource(R.string.connection_dialog_description), textAlign = TextAlign.Justify) },
        containerColor = MaterialTheme.colorScheme.background,
    )
}

@Composable
fun VPNekoLoadingDots() = LoadingDots(color = MaterialTheme.colorScheme.primary)

@Composable
fun PeremenSpinnerLoader() = CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
