/*
 * State of the support screen: the contact details from SupportUseCase and whether the QR dialog
 * is open; the phone and TV layouts also read the code or debug info block, loading, the bot,
 * the device id and the e-mail link.
 */
package online.calsarex.client.android.support.presentation.support

data class CommonSupportScreenState(
    val squareIconType: Int?,
    val backgroundRes: Int?,
    val isChatwootSupportActive: Boolean,
    val isSupportDialogVisible: Boolean,
    val chatwoot: String,
    val chatwootPayload: String,
    val supportEmail: String,
    val supportText: String,
    val supportLinkText: String,
    val loading: Boolean = false,
    val code: String? = null,
    val debugData: String? = null,
    val bot: String = "",
    val deviceId: String = "",
    val supportEmailUri: String = "mailto:$supportEmail",
)
