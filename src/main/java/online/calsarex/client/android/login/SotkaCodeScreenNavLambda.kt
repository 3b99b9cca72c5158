/*
 * On invoke, sends MagicCodeAction.NavToMain carrying state.code, read at call time. Every kind
 * gives the same action.
 */
package online.calsarex.client.android.login

class SotkaCodeScreenNavLambda(
    private val onAction: (Any) -> Unit,
    private val state: MagicCodeState,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onAction(MagicCodeAction.NavToMain(state.code))
            1 -> onAction(MagicCodeAction.NavToMain(state.code))
            2 -> onAction(MagicCodeAction.NavToMain(state.code))
            else -> onAction(MagicCodeAction.NavToMain(state.code))
        }
    }
}
