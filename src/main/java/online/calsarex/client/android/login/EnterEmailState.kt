/*
 * State of the login "Enter e-mail" screen: the typed e-mail and invite code, the loading flag,
 * whether the button and the invite-code field are shown enabled, a one-shot message, a field
 * validation message and a pending key-limit error.
 */
package online.calsarex.client.android.login

data class EnterEmailState(
    @JvmField val email: String = "",
    @JvmField val inviteCode: String = "",
    val loading: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val isInviteCodeVisible: Boolean = false,
    val errorMessageRes: Int? = null,
    val validationErrorRes: Int? = null,
    val pendingError: PendingError? = null,
) {
    enum class PendingError {
        KEY_LIMIT_EXCEEDED,
    }
}
