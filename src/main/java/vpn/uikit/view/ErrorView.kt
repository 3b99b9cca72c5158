/*
 * The body of the TV support screen: the loading placeholder while the state loads, then the
 * support code or the debug info.
 */
package vpn.uikit.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState

@Composable
fun ErrorView(state: CommonSupportScreenState, modifier: Modifier) {
    Box(modifier) {
        if (state.loading) TVLoadingPlaceholder() else TVSupportMainBlock(state)
    }
}
