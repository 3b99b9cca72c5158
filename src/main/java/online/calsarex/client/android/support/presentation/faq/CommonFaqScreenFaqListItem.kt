/*
 * Draws one row of a lazy FAQ list for the given index. An item with a non-blank comment becomes
 * an expandable row, and an item with only a link becomes a tappable link row. Any other item
 * draws nothing. Each drawn row gets a faint divider unless it equals the last item of
 * section.items.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import vpn.log.FaqItem
import vpn.log.FaqItemLink

class CommonFaqScreenFaqListItem(
    private val items: List<CommonFaqScreenState.FaqItem>,
    private val section: CommonFaqScreenState.FaqCategory,
    private val onAction: (CommonFaqScreenAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within the bounds of items, or the list lookup throws.
        val item = items[index]
        // A non-blank comment wins, so an item that has both a comment and a link is shown as
        // expandable and its link is not offered.
        if (item.comment.isNotBlank()) {
            // Items with a comment expand in place
            val expanded = rememberSaveable { mutableStateOf(false) }
            // rememberSaveable keeps the expanded flag across recreation, tied to this position in
            // the composition. The callback flips it on each tap.
            FaqItem(item, expanded.value, { expanded.value = !expanded.value })
            // The comparison is data class equality, so any item structurally equal to the
            // section's last item also gets no divider.
            if (item != section.items.last()) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                )
            }
        } else if (item.link != null) {
            FaqItemLink(item, { onAction(CommonFaqScreenAction.OpenLink(item)) })
            if (item != section.items.last()) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                )
            }
        }
    }
}
