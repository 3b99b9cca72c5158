/*
 * Immutable snapshot of the email-entry step, including whether the invite code is visible and
 * whether the button is enabled.
 */
package online.calsarex.client.android.login.common

import online.calsarex.client.android.login.LoginFlowType

data class CommonEnterEmailState(
    val email: String,
    val inviteCode: String,
    val loading: Boolean,
    val hasEmailError: Boolean,
    val isButtonEnabled: Boolean,
    val isInviteCodeVisible: Boolean,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType,
)
