/*
 * Immutable snapshot of the screen, holding the typed code, the loading flag, the retry count and
 * the error details.
 */
package online.calsarex.client.android.login

/**
 * State of the Login "Enter Code" screen.
 */
data class EnterCodeState(
    val email: String = "",
    val code: String = "",
    val loading: Boolean = false,
    val errorMessageRes: Int? = null,
    val retryCounter: Int = 0,
    val codeError: CodeErrorType? = null,
    val showCodeLengthError: Boolean = false,
    val showInvalidCodeInline: Boolean = false,
    val submitMinCodeLength: Int? = null,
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
        Unknown,
        LENGTH_ERROR,
        VALIDATION_ERROR,
    }
}
