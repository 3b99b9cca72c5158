package online.calsarex.client.android.login.vpneko

/** onClick button: submit email */
internal fun VPNekoEnterEmailAction(
    email: String,
    inviteCode: String,
    onAction: (EnterEmailAction) -> Unit,
) = { onAction(EnterEmailAction.SubmitEmail(email, inviteCode)) }
