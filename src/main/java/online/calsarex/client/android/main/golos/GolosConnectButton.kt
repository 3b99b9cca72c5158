/*
 * The Golos connect button's parts that GolosConnectButtonKt$$ExternalSyntheticLambda0 (id 0) and
 * GolosConnectButtonKt$$ExternalSyntheticLambda5 (id 0) draw: the main screen's background picture
 * for the connection state, and the connect button's state icon.
 */
package online.calsarex.client.android.main.golos

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.presentation.base.ConnectionState

/** The "VPN on" picture while connected, else the "VPN off" one; [landscape] picks the wide variant. */
@Composable
fun GolosConnectBackground(state: ConnectionState, landscape: Boolean, modifier: Modifier) {
    val picture = if (state == ConnectionState.CONNECTED) {
        if (landscape) R.drawable.bg_main_vpn_on_landscape else R.drawable.bg_main_vpn_on
    } else {
        if (landscape) R.drawable.bg_main_vpn_off_landscape else R.drawable.bg_main_vpn_off
    }
    Image(painterResource(picture), null, modifier, contentScale = ContentScale.Crop)
}

/** A spinner while connecting, the stop sign when connected, the app's tile icon when disconnected. */
@Composable
fun ConnectIcon(state: ConnectionState) {
    when (state) {
        ConnectionState.CONNECTING -> CircularProgressIndicator(Modifier.size(24.dp), MaterialTheme.colorScheme.onPrimary, 2.dp)
        ConnectionState.CONNECTED -> Image(painterResource(R.drawable.stop), null, Modifier.size(24.dp))
        ConnectionState.DISCONNECTED -> Image(painterResource(R.drawable.ic_tile), null, Modifier.size(24.dp))
    }
}
