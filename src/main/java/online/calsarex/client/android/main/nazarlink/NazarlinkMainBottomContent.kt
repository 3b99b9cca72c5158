@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Draws the bottom area of the main screen from a shared CommonMainState: variant 0 shows the
 * bottom sheet, and any other variant shows the bottom bar. Both paths first let the composer skip
 * an unchanged call. Both send their callback to function2 with the current subscription status.
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.screen.SotkaMainBottomBar
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.shouldExecute

class NazarlinkMainBottomContent(
    val state: CommonMainState,
    val function2: Function1<Subscription, Unit>,
    // Selects whether the bottom sheet or the bottom bar is rendered.
    val variant: Int,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, flags: Int) {
        when (variant) {
            0 -> {
                // The composer is told whether the low two flag bits differ from 2 (for flags 3
                // they do, for flags 2 they don't); when it declines, skipToGroupEnd keeps the
                // earlier output and the method returns.
                if (!composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.compose(0) {
                    BottomSheet(
                        subscriptionStatus = state.subscriptionStatus,
                        isTrial = state.isTrial,
                        lastDayHoursLeft = state.lastDayHoursLeft,
                        expirationDateLabel = state.expirationDateLabel,
                        leftDaysMessageText = state.leftDaysMessageText,
                        onDismiss = { function2.invoke(state.subscriptionStatus) },
                        modifier = null,
                    )
                }
            }

            else -> {
                // Uses the same skip test as variant 0, written as if/else instead of an early
                // return.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    composer.compose(0) {
                        SotkaMainBottomBar(
                            state,
                            { function2.invoke(state.subscriptionStatus) },
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
