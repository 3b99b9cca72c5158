/*
 * Click callbacks of the main screens, one class switching on an id: each sends its MainAction to
 * the screen's action handler. 19 and 20 are the Peremen header's support and profile buttons, 26
 * the Peremen bottom bar's button (buy a subscription).
 */
package online.calsarex.client.android.main

import online.calsarex.client.android.main.presentation.base.MainAction

class CommonMainScreenLambda(private val id: Int, private val onAction: Function1<MainAction, Unit>) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            19 -> onAction(MainAction.NavigateToSupport)
            20 -> onAction(MainAction.NavigateToProfile)
            26 -> onAction(MainAction.NavigateToPayment)
        }
    }
}
