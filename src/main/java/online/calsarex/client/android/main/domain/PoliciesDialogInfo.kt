/*
 * What the VPNeko policies sheet shows: its message and the terms and privacy policy links.
 */
package online.calsarex.client.android.main.domain

data class PoliciesDialogInfo(
    val message: String,
    val termsLink: String,
    val privacyPolicyLink: String,
)
