/*
 * The bars of the TV support screen: the top bar with a back button and a copy button, and the
 * full-width action button at the bottom.
 */
package vpn.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.HeaderIconButton

/** Back at the start, copy at the end; copy hands over the clipboard of this composition. */
@Composable
fun SupportScreenTopBar(onCopy: (ClipboardManager) -> Unit, onBack: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderIconButton(R.drawable.ic_back, onBack)
        IconButton(onClick = { onCopy(clipboard) }) {
            Icon(painterResource(R.drawable.ic_copy_button), null, tint = MaterialTheme.colorScheme.onBackground)
        }
    }
}

@Composable
fun BottomActionButton(buttonText: String, onClick: () -> Unit) =
    AccentButton(buttonText, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), onClick = onClick)
