/*
 * Holds the immutable FAQ screen state, which CommonFaqVM replaces through copy. The FAQ is a list
 * of topics (FaqCategory), each with its items. Each FaqItem
 * shows its comment when that is non-blank, and otherwise its link if one is present.
 */
package online.calsarex.client.android.support.presentation.faq

import vpn.uikit.ErrorViewState

data class CommonFaqScreenState(
    val description: String,
    val faqList: List<FaqCategory>,
    val isChangeServerAvailable: Boolean,
    val isSupportAvailable: Boolean,
    val isLoading: Boolean,
    val error: ErrorViewState?,
) {
    /** One FAQ topic: its title and its questions. */
    data class FaqCategory(
        val id: String,
        val title: String,
        val items: List<FaqItem>,
    )

    data class FaqItem(
        val id: String,
        val label: String,
        val comment: String,
        val link: String?,
    )
}
