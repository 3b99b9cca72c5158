/*
 * Holds the immutable FAQ screen state, which CommonFaqVM replaces through copy. Each FaqItem
 * shows its comment when that is non-blank, and otherwise its link if one is present.
 */
package online.calsarex.client.android.support.presentation.faq

import vpn.uikit.ErrorViewState

data class CommonFaqScreenState(
    val description: String,
    val faqList: List<FaqItem>,
    val isChangeServerAvailable: Boolean,
    val isSupportAvailable: Boolean,
    val isLoading: Boolean,
    val error: ErrorViewState?,
) {
    data class FaqItem(
        val id: String,
        val label: String,
        val comment: String,
        val link: String?,
    )
}
