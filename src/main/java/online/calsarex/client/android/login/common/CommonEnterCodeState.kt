/*
 * Immutable snapshot of the code-entry step, replaced by copies such as the one stopLoading
 * returns.
 */
package online.calsarex.client.android.login.common

import online.calsarex.client.android.login.LoginFlowType

data class CommonEnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val resendCodeTimer: Int,
    val codeError: CodeErrorType?,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType,
) {
    /**
     * Clears only the loading flag; code, codeError and the timer carry over unchanged.
     */
    fun stopLoading(): CommonEnterCodeState = copy(loading = false)

    enum class CodeErrorType {
        INVALID_CODE,
        GENERIC_ERROR,
    }
}
