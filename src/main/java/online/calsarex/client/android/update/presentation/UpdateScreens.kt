/*
 * The app-update prompts: the full-screen "update required" screen shown at start, the "update
 * available" dialog over the navigation graph (later / update), and the update screen of the
 * AppUpdateDestination route, which opens the store link. The layouts are the ones the start
 * screen's lambdas draw (StartScreenLambda5 and StartScreenLambda7, branch 0).
 */
package online.calsarex.client.android.update.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import one.golos.client.android.R
import online.calsarex.client.android.StartScreenLambda5
import online.calsarex.client.android.StartScreenLambda7
import online.calsarex.client.android.uikit.productString
import org.koin.compose.koinInject
import vpn.core.ContextUtils

@Composable
fun UpdateRequiredScreen(modifier: Modifier, message: String, onOpenStore: () -> Unit) {
    // On TV the store button takes half the width.
    val isTv = koinInject<ContextUtils>().isTv()
    Box(modifier) {
        StartScreenLambda5(message, isTv, onOpenStore).invoke(currentComposer, 0)
    }
}

@Composable
fun UpdateAvailableDialog(message: String, onDismiss: () -> Unit, onOpenStore: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        StartScreenLambda7(message, onOpenStore, onDismiss).invoke(currentComposer, 0)
    }
}

@Composable
fun UpdateScreen(modifier: Modifier?, updateLink: String, onDismiss: () -> Unit) {
    val contextUtils = koinInject<ContextUtils>()
    BackHandler(onBack = onDismiss)
    UpdateRequiredScreen(modifier ?: Modifier, productString(R.string.error_update_required)) {
        contextUtils.openLinkInBrowser(updateLink)
    }
}
