/*
 * Runs one of five composable bodies chosen by kind, so a single class can serve as the content
 * lambda for the mode selector, the referral and subscription cards, the request-deleted dialog
 * and the support contact buttons. Each secondary constructor fixes kind and stores its arguments
 * in first, second and third in its own order. invoke casts those slots back to the types the
 * chosen branch expects. A kind that does not match what was stored fails at the cast.
 */
package online.calsarex.client.android.main.presentation.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import online.calsarex.client.android.profile.domain.ReferralProgramData
import online.calsarex.client.android.profile.domain.SubscriptionData
import online.calsarex.client.android.profile.presentation.profile.ReferralProgramCard
import online.calsarex.client.android.profile.presentation.profile.SubscriptionCard
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedDialog
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedState
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import vpn.uikit.view.SupportContactButtons
import online.calsarex.client.android.uikit.compose.compose

// Composable lambdas of several screens; kind selects which one runs.
class VpnModeSelectorLambda3 private constructor(
    val kind: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Kind 0 keeps onSelect in first, onClick in second and the modifier in third, as the
            // matching constructor stored them.
            0 -> composer.compose(1) { VpnModeSelector(flag, first as (Any?) -> Unit, second as (() -> Unit), third as Modifier) }
            1 -> composer.compose(1) { ReferralProgramCard(first as ReferralProgramData, flag, second as (() -> Unit), third as (() -> Unit)) }
            2 -> composer.compose(1) { SubscriptionCard(first as SubscriptionData, flag, second as (() -> Unit), third as (() -> Unit)) }
            // Kind 3 stores its slots in a different order: the state is in second, the flow in
            // third and the action callback in first.
            3 -> composer.compose(1) { RequestDeletedDialog(second as RequestDeletedState, flag, third as Flow<Nothing>, first as (Any?) -> Unit) }
            else -> {
                // Any kind other than 0 to 3 ends up here, so third must hold a
                // CommonSupportScreenState.
                val state = third as CommonSupportScreenState
                val onSupport = second as (() -> Unit)
                val onAction = first as (Any?) -> Unit
                // When the two low bits of changed equal 2, the inputs are reported unchanged, and
                // the composer may skip this body and jump to the group end.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (flag) {
                        composer.startReplaceGroup(99663034)
                        val modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
                        val hasBot = !state.bot.isBlank()
                        // The bot callback is rebuilt only when onAction changes or state is a
                        // different instance, so an unchanged state keeps the same lambda across
                        // recompositions.
                        val botChanged = composer.changed(onAction) or composer.changedInstance(state)
                        // Remembered slots are read in call order, so this read must stay before
                        // the openOther read, or each lambda would pick up the other's slot.
                        var openBot = composer.rememberedValue()
                        if (botChanged || openBot === Composer.Empty) {
                            openBot = { onAction(state.bot) }
                            composer.updateRememberedValue(openBot)
                        }
                        // openOther does not read state, so onAction is its only dependency.
                        val actionChanged = composer.changed(onAction)
                        var openOther = composer.rememberedValue()
                        if (actionChanged || openOther === Composer.Empty) {
                            openOther = { onAction(null) }
                            composer.updateRememberedValue(openOther)
                        }
                        composer.compose(6) { SupportContactButtons(modifier, hasBot, onSupport, openBot as (() -> Unit), openOther as (() -> Unit)) }
                        composer.endReplaceGroup()
                    } else {
                        // The empty group keeps the group structure balanced with the flag branch,
                        // so toggling flag replaces the group rather than misaligning later slots.
                        composer.startReplaceGroup(100269425)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Sets kind to 4, which falls into the support-buttons branch.
     */
    constructor(onSupport: () -> Unit, onAction: (Any?) -> Unit, state: CommonSupportScreenState, flag: Boolean) : this(kind = 4, flag = flag, first = onAction, second = onSupport, third = state)

    /**
     * Used for the card kinds. The caller's kind must be 1 for ReferralProgramData or 2 for
     * SubscriptionData.
     */
    constructor(data: Any?, flag: Boolean, onClick: (() -> Unit)?, onSecondaryClick: (() -> Unit)?, mask: Int, kind: Int) : this(kind = kind, flag = flag, first = data, second = onClick, third = onSecondaryClick)

    constructor(state: RequestDeletedState, flag: Boolean, events: Flow<*>, onAction: (Any?) -> Unit, mask: Int) : this(kind = 3, flag = flag, first = onAction, second = state, third = events)

    constructor(flag: Boolean, onSelect: (Any?) -> Unit, onClick: () -> Unit, modifier: Modifier, mask: Int) : this(kind = 0, flag = flag, first = onSelect, second = onClick, third = modifier)
}
