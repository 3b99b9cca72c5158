/*
 * Renders either the FAQ body or one of the two bottom action buttons, chosen by kind. The untyped
 * argument p is cast per branch, to PaddingValues for kind 0 and to Modifier otherwise, so a
 * mismatched argument throws ClassCastException. Both button branches read the same two
 * availability flags, and their conditions exclude each other, so the support action never appears
 * in both slots at once.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton
import online.calsarex.client.android.uikit.productString
import vpn.log.FaqContent

class CommonFaqScreenLambda3(
    private val state: CommonFaqScreenState,
    private val onAction: (CommonFaqScreenAction) -> Unit,
    private val kind: Int,
) {
    // kind 0: FAQ content, 1: primary bottom button, 2: secondary bottom button
    @Composable
    operator fun invoke(p: Any) {
        when (kind) {
            // The outer padding from p is applied first, then the content fills the remaining
            // space and is inset by 16dp on the sides and 2dp top and bottom.
            0 -> FaqContent(
                state,
                onAction,
                Modifier
                    .padding(p as PaddingValues)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 2.dp),
            )
            1 -> {
                val modifier = p as Modifier
                // Change server takes priority. Support fills the primary slot only when change
                // server is unavailable, and if neither flag is set no primary button is drawn.
                if (state.isChangeServerAvailable) {
                    AccentButton(
                        text = productString(R.string.profile_help_change_server_button_label),
                        modifier = modifier,
                        radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
                        onClick = { onAction(CommonFaqScreenAction.ChangeServer) },
                    )
                } else if (state.isSupportAvailable) {
                    AccentButton(
                        text = productString(R.string.profile_help_write_to_support_button_label),
                        modifier = modifier,
                        radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
                        onClick = { onAction(CommonFaqScreenAction.WriteToSupport) },
                    )
                }
            }
            else -> {
                val modifier = p as Modifier
                // Support becomes the secondary button when changing server is the primary one
                if (state.isChangeServerAvailable && state.isSupportAvailable) {
                    // With both flags true, the primary button changes server and this tertiary
                    // button opens support. With only support true, this branch draws nothing,
                    // because support already sits in the primary slot.
                    TertiaryButton(
                        text = productString(R.string.profile_help_write_to_support_button_label),
                        modifier = modifier,
                        radius = LocalBrandUiTheme.current.metrics.tertiaryButtonRadius,
                        onClick = { onAction(CommonFaqScreenAction.WriteToSupport) },
                    )
                }
            }
        }
    }
}
