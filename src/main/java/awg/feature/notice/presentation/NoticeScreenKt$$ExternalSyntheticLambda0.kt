/*
 * Button callbacks that send one fixed action to a screen's onAction, chosen by classId: 2 to 5
 * the change-server screen (retry and close of its error view, confirm and skip), 8 the start
 * screen's update dialog (DismissStartUpdate).
 */
package awg.feature.notice.presentation

import awg.feature.changeserver.presentation.ChangeServerAction
import online.calsarex.client.android.SingleActivityAction

class `NoticeScreenKt$$ExternalSyntheticLambda0`(
    @JvmField val classId: Int,
    @JvmField val onAction: Function1<Any?, Any?>,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            2 -> onAction(ChangeServerAction.Retry)
            3 -> onAction(ChangeServerAction.Close)
            4 -> onAction(ChangeServerAction.Confirm)
            5 -> onAction(ChangeServerAction.Skip)
            else -> onAction(SingleActivityAction.DismissStartUpdate)
        }
    }
}
