@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Composable page-body lambda for the onboarding pager: it looks up the screen item at the given
 * page index and draws the matching content. Golos items get PageContent. Feature items get
 * FeaturesPageContent with their feature list. Any other item leaves an empty group.
 * focusRequester and onStart go unchanged to whichever content is drawn.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.focus.FocusRequester

import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.GolosOnboardingFeaturesScreenItem
import online.calsarex.client.android.onboarding.GolosOnboardingScreenItem
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute

internal class GolosOnboardingLambda3(
    val state: CommonOnboardingScreenState,
    val focusRequester: FocusRequester,
    val onStart: () -> Unit,
) : (PagerScopeImpl, Int, GapComposer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScopeImpl,
        page: Int,
        composer: GapComposer,
        changed: Int,
    ) {
        // Marks the page index as changed or unchanged unless the caller already did.
        var dirty = changed
                if (dirty and 0b0011_0000 == 0) {
                    dirty = dirty or if (composer.changed(page)) 0b0010_0000 else 0b0001_0000
                }
                // The second argument is false only when bits 0b1000_0000 and 0b0001_0000 are set
                // and bit 0 is clear, as with dirty 0b1001_0000. When shouldExecute returns false,
                // the group is skipped.
                if (composer.shouldExecute(dirty and 0b0001, dirty and 0b1001_0001 != 0b1001_0000)) {
                    // Each branch opens its own replace group key, so a page whose item type
                    // changes swaps its content instead of reusing the old group.
                    when (val item = state.screens[page]) {
                        is GolosOnboardingScreenItem -> {
                            composer.startReplaceGroup(-233154412)
                            composer.compose(0) { PageContent(focusRequester, onStart) }
                            composer.end(false)
                        }

                        is GolosOnboardingFeaturesScreenItem -> {
                            composer.startReplaceGroup(-233140456)
                            composer.compose(0) { FeaturesPageContent(item.features, focusRequester, onStart) }
                            composer.end(false)
                        }

                        else -> {
                            composer.startReplaceGroup(1362961448)
                            composer.end(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
    }
}
