/*
 * Immutable state for the code entry screen, changed by making copies with new loading, error,
 * code or timer values.
 */
package online.calsarex.client.android.login.vpneko

import online.calsarex.client.android.login.LoginFlowType

data class VPNekoEnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val resendCodeTimer: Int,
    val codeError: CodeErrorType?,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType
) {
    enum class CodeErrorType {
        WRONG_CODE,
        TOO_MANY_ATTEMPTS
    }

    /**
     * Returns a copy with only loading cleared.
     */
    fun stopLoading(): VPNekoEnterCodeState = copy(loading = false)
}
