/*
 * One contact of the TV support dialog: its label beside the QR code of its link.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.view.QrCodeImage

/**
 * The caller's modifier goes to the Row and sets the block's height, which the QR image then
 * fills.
 */
@Composable
internal fun SupportQrBlock(label: String, link: String, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // fillMaxHeight with aspectRatio 1f makes a square with a side equal to the row height;
        // the padding sits inside it, so a 120 dp row draws a 112 dp code.
        QrCodeImage(link, Modifier.fillMaxHeight().aspectRatio(1f).padding(4.dp))
        Text(label, Modifier.padding(start = 16.dp), color = MaterialTheme.colorScheme.onBackground)
    }
}
