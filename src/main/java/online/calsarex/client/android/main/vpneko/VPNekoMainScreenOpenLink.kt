/*
 * Returns a click callback that passes a link from the screen state to the activity's
 * openLinkInBrowser; the link is read when clicked, not when built.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.SingleActivity

// Variant 0 opens the terms, any other the privacy policy.
fun VPNekoMainScreenOpenLink(
    activity: SingleActivity,
    state: VPNekoMainScreenState,
    variant: Int,
): () -> Unit = {
    when (variant) {
        0 -> activity.openLinkInBrowser(state.termsLink)
        else -> activity.openLinkInBrowser(state.privacyPolicyLink)
    }
}
