/*
 * Draws one cell of a segmented control as a function object: construction captures the border
 * colour state, the segment, the selected position, this cell's position, two text colours and a
 * lock flag. invoke hands the caller's Composer and change flags to the stored composable lambda.
 * The border colour is read from colorState.value during composition, so writing that state
 * redraws the border.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.buttonText
import one.golos.client.android.R

class PeremenSegmentedControlKtExternalSyntheticLambda4(
    private val colorState: MutableState<Color>,
    private val segment: Segment,
    private val selectedIndex: Int,
    private val index: Int,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val showLock: Boolean,
) : Function2<Composer, Int, Unit> {
    // Segment cell: bordered box with the title and, when enabled, a lock icon at the end.
    private val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .border(width = 2.dp, color = colorState.value, shape = RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the cell whose index equals selectedIndex gets activeColor; for example, index
            // 1 with selectedIndex 1 is active, and index 0 with selectedIndex 1 is inactive.
            Text(
                text = segment.title,
                color = if (index == selectedIndex) activeColor else inactiveColor,
                style = MaterialTheme.typography.buttonText,
                modifier = Modifier.align(Alignment.Center),
            )
            // The lock depends on this cell's index, not on selectedIndex. So the first cell never
            // shows it, and every later cell with showLock set does.
            if (showLock && index > 0) {
                // Padding comes before size, which keeps the 14dp icon 8dp in from the right edge.
                Image(
                    painter = painterResource(R.drawable.ic_lock),
                    contentDescription = "Правая иконка",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(14.dp)
                        .align(Alignment.CenterEnd),
                )
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the composable body with the caller's composer and change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
