/*
 * The VPN permission step in front of a connect click: when the app holds no VPN consent yet the
 * system consent screen opens, and the action runs once consent is given; a refusal shows a toast.
 */
package online.calsarex.client.android.uikit.view

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import online.calsarex.client.android.SingleActivity

@Composable
fun rememberVpnConnectPermission(action: () -> Unit): () -> Unit {
    val activity = LocalActivity.current as SingleActivity
    val onResult = `VpnConnectPermissionKt$$ExternalSyntheticLambda1`(action, activity, 0)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult.invoke(it) }
    val connect = remember(activity, action, launcher) { `VpnConnectPermissionKt$$ExternalSyntheticLambda2`(activity, action, launcher, 0) }
    return { connect.invoke() }
}
