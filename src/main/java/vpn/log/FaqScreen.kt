/*
 * The FAQ screen: topics with expandable questions and link rows, the change server / support
 * buttons at the bottom, a loading indicator and an error view whose button loads again.
 */
package vpn.log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenAction
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenFaqListItem
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenLambda0
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenLambda3
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.uikit.view.TertiaryButton

/**
 * Builds the lambda object with id 2 and calls it at once; FaqScreenContent builds the same class
 * with id 1 for its bottom bar, so the id picks what the object draws.
 */
@Composable
fun CommonFaqScreen(state: CommonFaqScreenState, onAction: (CommonFaqScreenAction) -> Unit) =
    CommonFaqScreenLambda0(state, onAction, 2)()

/** The screen body: the FAQ list, with the bottom buttons below it. */
@Composable
fun FaqScreenContent(state: CommonFaqScreenState, onAction: (CommonFaqScreenAction) -> Unit) {
    // The status and navigation bar paddings go on the whole Scaffold, so both the content and the
    // bottom bar sit inside the system bars. The inner padding the content lambda receives is the
    // space the bottom bar takes, and it is passed on to CommonFaqScreenLambda3.
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        containerColor = MaterialTheme.colorScheme.background,
        bottomBar = { CommonFaqScreenLambda0(state, onAction, 1)() },
        content = { padding: PaddingValues -> CommonFaqScreenLambda3(state, onAction, 0)(padding) },
    )
}

/** The two bottom button slots; each gets the full-width modifier it is drawn with. */
@Composable
fun BottomButtons(primary: @Composable (Modifier) -> Unit, secondary: @Composable (Modifier) -> Unit) {
    // 16 dp around both buttons and 8 dp between them.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each slot is given the same full-width modifier, so both buttons come out equally wide
        // whatever the caller draws in them.
        primary(Modifier.fillMaxWidth())
        secondary(Modifier.fillMaxWidth())
    }
}

/** Loading, the error view, or the description and each topic with its items. */
@Composable
fun FaqContent(state: CommonFaqScreenState, onAction: (CommonFaqScreenAction) -> Unit, modifier: Modifier) {
    // Copied to a local so that the `error != null` branch below can smart-cast it; a property
    // read through `state` could not be smart-cast.
    val error = state.error
    // Branch order decides ties: a state that is loading and also holds an error shows only the
    // spinner, and the list shows only when neither is set.
    when {
        state.isLoading -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        error != null -> Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(painterResource(R.drawable.ic_error), null, tint = MaterialTheme.colorScheme.onBackground)
            Text(stringResource(R.string.error_view_message), color = MaterialTheme.colorScheme.onBackground)
            // Retry only sends the action; this view does not reload anything itself.
            TertiaryButton(stringResource(R.string.error_view_retry_button_label), onClick = { onAction(CommonFaqScreenAction.Retry) })
        }
        else -> LazyColumn(modifier) {
            // A blank description adds no row, so no empty padded line appears above the first
            // topic.
            if (state.description.isNotBlank()) {
                item { Text(state.description, Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.onBackground) }
            }
            // Each section adds a header item keyed by its id, then one item per entry keyed
            // "sectionId/itemId" (section "net", item "1" gives "net/1"). Keys must be unique
            // across the whole LazyColumn, and a repeated key makes it throw.
            state.faqList.forEach { section ->
                item(key = section.id) {
                    Text(
                        section.title,
                        Modifier.padding(top = 16.dp, bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // One row builder per section, holding the section, its items and onAction; each
                // row calls it with the item scope and the index.
                val row = CommonFaqScreenFaqListItem(section.items, section, onAction)
                items(section.items.size, key = { section.id + "/" + section.items[it].id }) { row(this, it) }
            }
        }
    }
}

/** A question that opens to show its answer on tap. */
@Composable
fun FaqItem(item: CommonFaqScreenState.FaqItem, expanded: Boolean, onClick: () -> Unit) {
    // The clickable modifier comes before padding, so the tap area also covers the 12 dp above and
    // below the text.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(item.label, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Medium)
        // The caller holds the expanded flag; this composable only reads it.
        if (expanded) {
            // The answer uses onBackground at 70% alpha, so it reads lighter than the question
            // above it.
            Text(item.comment, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f))
        }
    }
}

/** A question that only links out; a tap opens the link. */
@Composable
fun FaqItemLink(item: CommonFaqScreenState.FaqItem, onClick: () -> Unit) {
    // The label uses the primary color where plain questions use onBackground, which sets link
    // rows apart.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(item.label, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
    }
}
