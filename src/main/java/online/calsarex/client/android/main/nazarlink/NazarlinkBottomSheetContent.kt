@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Wraps a BottomSheet call as a composable lambda: the constructor captures every BottomSheet
 * argument, and each invoke forwards them along with the composer it is given.
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

class NazarlinkBottomSheetContent(
    val subscription: Subscription,
    val isTrial: Boolean,
    val lastDayHoursLeft: Int?,
    val expirationDateLabel: String?,
    val leftDaysMessageText: String?,
    val onDismiss: () -> Unit,
    val modifier: Modifier?,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, flags: Int) {
        // The incoming flags are not used; BottomSheet always receives the changed value derived
        // from 1, which has only the lowest flag bit set.
        composer.compose(Updater.updateChangedFlags(1)) {
            BottomSheet(
                subscriptionStatus = subscription,
                isTrial = isTrial,
                lastDayHoursLeft = lastDayHoursLeft,
                expirationDateLabel = expirationDateLabel,
                leftDaysMessageText = leftDaysMessageText,
                onDismiss = onDismiss,
                modifier = modifier,
            )
        }
    }
}
