/*
 * Turns a fixed integer kind into one login or main-screen action and passes it to a callback, so
 * one class can act as many different no-argument click handlers. The kind is set at construction,
 * so a given instance sends the same action every time it is invoked.
 */
package online.calsarex.client.android.login

import online.calsarex.client.android.main.presentation.base.MainAction

class SotkaCodeScreenActionLambda(
    private val kind: Int,
    private val onAction: (Any) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Several kinds send the same action. For example, 2, 3, 15, 19 and 22 all send
        // EnterEmailAction.OpenSupportFeature. Any kind outside 0 to 28 falls through to
        // MainAction.NavigateToSupport.
        when (kind) {
            0 -> onAction(MagicCodeAction.OpenSupportFeature)
            1 -> onAction(EnterEmailAction.OpenTgChannel)
            2 -> onAction(EnterEmailAction.OpenSupportFeature)
            3 -> onAction(EnterEmailAction.OpenSupportFeature)
            4 -> onAction(MagicCodeAction.OpenTgChannel)
            5 -> onAction(MagicCodeAction.OpenSupportFeature)
            6 -> onAction(MagicCodeAction.OpenSupportFeature)
            7 -> onAction(MagicCodeAction.OpenKeyBot)
            8 -> onAction(QuickLoginAction.OpenTgChannel)
            9 -> onAction(QuickLoginAction.OpenSupportFeature)
            10 -> onAction(QuickLoginAction.NavToEmail)
            11 -> onAction(QuickLoginAction.OpenSupportFeature)
            12 -> onAction(MagicCodeAction.OpenKeyBot)
            13 -> onAction(EnterCodeAction.OpenSupportFeature)
            14 -> onAction(EnterCodeAction.NavBack)
            15 -> onAction(EnterEmailAction.OpenSupportFeature)
            16 -> onAction(EnterCodeAction.OpenSupportFeature)
            17 -> onAction(EnterCodeAction.NavBack)
            18 -> onAction(EnterCodeAction.NavBack)
            19 -> onAction(EnterEmailAction.OpenSupportFeature)
            20 -> onAction(EnterCodeAction.OpenSupportFeature)
            21 -> onAction(EnterCodeAction.ChangeEmail)
            22 -> onAction(EnterEmailAction.OpenSupportFeature)
            // Kinds 23 to 26 use the action types from the vpneko package. These share names such
            // as EnterCodeAction with this package's types but are separate types.
            23 -> onAction(online.calsarex.client.android.login.vpneko.EnterCodeAction.OpenSupport)
            24 -> onAction(online.calsarex.client.android.login.vpneko.EnterCodeAction.ChangeEmail)
            25 -> onAction(online.calsarex.client.android.login.vpneko.EnterEmailAction.ContinueAsGuest)
            26 -> onAction(online.calsarex.client.android.login.vpneko.EnterEmailAction.OpenSupport)
            // Kinds 27 and 28 send MainAction values, which is why the callback accepts Any rather
            // than one screen's action type.
            27 -> onAction(MainAction.OpenWhitelistArticle)
            28 -> onAction(MainAction.ShowExitDialog)
            else -> onAction(MainAction.NavigateToSupport)
        }
    }
}
