/*
 * Immutable snapshot of the screen, holding the typed code, the loading flag, the retry count and
 * the error details.
 */
package online.calsarex.client.android.login

/**
 * State of the Login "Enter Code" screen.
 */
data class EnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val errorMessageRes: Int?,
    val retryCounter: Int,
    val codeError: CodeErrorType?,
    val showCodeLengthError: Boolean,
    val showInvalidCodeInline: Boolean,
    val submitMinCodeLength: Int?,
) {

    /**
     * Failure categories for the code; a null codeError means no categorized error.
     */
    enum class CodeErrorType {
        InvalidCode,
        RetryLimitExceeded,
        ResendLimitExceeded,
        Network,
        Server,
        InvalidRequest,
        Unknown
    }
}
