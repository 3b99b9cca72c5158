@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Callback that redraws either GolosLoginButton or SegmentItem with the same captured text,
 * enabled, loading, onClick and modifier values, using the composer it is handed.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import androidx.compose.ui.Modifier

import awg.share.SegmentItem

import kotlin.Unit

/**
 * classId is fixed at construction, so an instance always redraws the same composable.
 */
class GolosLoginSegmentLambda(
    changed: Int,
    val classId: Int,
    val modifier: Modifier,
    val text: String,
    val onClick: Function0<Unit>,
    val enabled: Boolean,
    val loading: Boolean
) : Function2<GapComposer, Int, Unit> {

    // classId 0 draws the login button, any other id a segment item
    override fun invoke(
        p1: GapComposer,
        p2: Int
    ) {
        when (classId) {
            0 -> {
                // The button gets constant flags from Updater.updateChangedFlags; p2 is not used.
                p1.compose(Updater.updateChangedFlags(0x6001)) {
                    GolosLoginButton(
                        text,
                        enabled,
                        loading,
                        onClick,
                        modifier,
                    )
                }
            }
            else -> {
                // SegmentItem receives the same five arguments in the same order, with its own
                // constant flags.
                p1.compose(Updater.updateChangedFlags(
                        1
                    )) { SegmentItem(
                    text,
                    enabled,
                    loading,
                    onClick,
                    modifier,
                ) }
            }
        }
    }

}
