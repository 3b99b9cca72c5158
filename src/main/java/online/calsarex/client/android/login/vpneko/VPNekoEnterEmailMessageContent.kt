/*
 * Three private factories return composable lambdas instead of being composables themselves, so
 * the caller invokes the returned lambda inside composition. The first two build the same row, a
 * warning icon followed by the validation error text with 8 dp start padding, and emit it only
 * when isDeleteVpn is true. They differ in colouring: the first keeps the drawable's own colours
 * and colours only the text, while the second tints icon and text alike. The third always emits a
 * title and uses the flag to pick the delete-profile or logout string.
 */
package online.calsarex.client.android.login.vpneko

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.productString

/** Email validation error message with a warning icon */
private fun VPNekoEnterEmailMessageContent(
    isDeleteVpn: Boolean,
): @Composable () -> Unit = {
    if (isDeleteVpn) {
        // When isDeleteVpn is false the lambda emits nothing, leaving the caller's slot empty.
        Row {
            Icon(
                painter = painterResource(id = R.drawable.ic_warning),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            // productString runs inside the lambda body, so the string is resolved at composition
            // time, not when the factory is called.
            val message = productString(
                R.string.enter_email_validation_error_message,
            )
            // Only the text gets this colour; Color.Unspecified on the icon above disables
            // tinting, so the drawable keeps its own colours.
            val color = Color(0xFFFF2949)
            Text(
                text = message,
                modifier = Modifier.padding(start = 8.dp),
                color = color,
            )
        }
    }
}

/** Email validation error message with a tinted warning icon */
private fun VPNekoLoginMessageContent(
    isDeleteVpn: Boolean,
): @Composable () -> Unit = {
    if (isDeleteVpn) {
        Row {
            // Unlike the first variant, the icon and the text share one tint, so the whole row
            // renders in a single colour.
            Icon(
                painter = painterResource(id = R.drawable.ic_warning),
                contentDescription = null,
                tint = Color(0xFFFC393D)
            )
            val message = productString(
                R.string.enter_email_validation_error_message,
            )
            Text(
                text = message,
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0xFFFC393D)
            )
        }
    }
}

/** Title of the delete VPN profile or logout dialog */
private fun VPNekoLogoutMessageContent(
    isDeleteVpn: Boolean,
): @Composable () -> Unit = {
    Text(
        text = productString(
            if (isDeleteVpn) R.string.delete_vpn_profile_dialog_title else R.string.profile_logout_dialog_title,
        ),
        style = MaterialTheme.typography.labelMedium,
    )
}
