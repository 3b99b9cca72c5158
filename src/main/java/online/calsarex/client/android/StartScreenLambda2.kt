/*
 * Update-prompt button callback of the start screen: sends OpenUpdateLink with the link of the
 * required (classId 0) or available (classId 1) update.
 */
package online.calsarex.client.android

import online.calsarex.client.android.update.domain.UpdateData

class StartScreenLambda2(
    val action: Function1<Any?, Unit>,
    val data: UpdateData,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> action(SingleActivityAction.OpenUpdateLink((data as UpdateData.Required).link))
            else -> action(SingleActivityAction.OpenUpdateLink((data as UpdateData.Available).link))
        }
    }
}
