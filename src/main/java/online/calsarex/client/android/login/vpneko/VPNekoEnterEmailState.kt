/*
 * Immutable snapshot of the enter-email screen, holding the inputs, the loading and error flags,
 * button enablement, invite-code visibility, the version label and the login flow type.
 */
package online.calsarex.client.android.login.vpneko

import online.calsarex.client.android.login.LoginFlowType

/**
 * The loading flag decides whether a spinner or the send-code button is shown.
 */
data class VPNekoEnterEmailState(
    /** Input email */
    val email: String,

    /** Input invite code */
    val inviteCode: String,

    /** The state of the loading progress indicator */
    val loading: Boolean,

    /** Is email invalid */
    val hasEmailError: Boolean,

    /** Send code button is enabled */
    val isButtonEnabled: Boolean,

    val isInviteCodeVisible: Boolean,

    /** App version label */
    val appVersionLabel: String,

    val loginFlowType: LoginFlowType,
)
