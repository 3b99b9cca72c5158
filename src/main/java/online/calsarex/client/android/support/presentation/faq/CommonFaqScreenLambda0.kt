/*
 * Picks one of three composable bodies by kind. Kind 0 draws CommonFaqScreen, kind 1 draws the
 * bottom button pair, and any other value draws FaqScreenContent, all from the same state and
 * action callback.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import vpn.log.BottomButtons
import vpn.log.CommonFaqScreen
import vpn.log.FaqScreenContent

class CommonFaqScreenLambda0(
    private val state: CommonFaqScreenState,
    private val onAction: (CommonFaqScreenAction) -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CommonFaqScreen(state = state, onAction = onAction)
            1 -> {
                // Bottom buttons are hidden while an error is shown
                if (state.error == null) {
                    // Each slot builds a CommonFaqScreenLambda3 with kind 1 or 2 and passes the
                    // Modifier from BottomButtons straight through, which is why Lambda3 casts its
                    // argument to Modifier.
                    BottomButtons(
                        { modifier: Modifier -> CommonFaqScreenLambda3(state, onAction, 1)(modifier) },
                        { modifier: Modifier -> CommonFaqScreenLambda3(state, onAction, 2)(modifier) },
                    )
                }
            }
            else -> FaqScreenContent(state, onAction)
        }
    }
}
