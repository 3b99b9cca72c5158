/*
 * Draws a selectable mode card. A full-width row shows a status dot, a title and a subtitle, and
 * the card's own content follows below it in a column. The whole row acts as a radio button and
 * calls onClick when tapped. selected decides the dot colour, and every text colour derives from
 * color.
 */
package online.calsarex.client.android.main.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.compose.compose

// Body of a mode card: a selectable row with a status dot, title and subtitle, followed by the card's content.
class VpnModeSelectorLambda4(
    val selected: Boolean,
    val onClick: () -> Unit,
    val content: @Composable () -> Unit,
    val color: Color,
    val title: String,
    val subtitle: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped when the low bits of changed equal 2 and the composer allows
        // skipping.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.compose(0) { Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // selectable with Role.RadioButton makes the padded row a single tap target and
                // tells accessibility services that it is a radio option.
                Row(
                    modifier = Modifier.fillMaxWidth().selectable(selected = selected, role = Role.RadioButton, onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start), verticalAlignment = Alignment.CenterVertically) {
                    // A selected card takes the theme's connect.disconnected colour. Otherwise the
                    // dot is color at 7% alpha, so it barely shows.
                    val dotColor = if (selected) LocalBrandUiTheme.current.connect.disconnected else color.copy(alpha = 0.07f)
                    Box(modifier = Modifier.size(8.dp).background(dotColor, CircleShape))
                    // weight(1f) gives the text column all the width left after the 8 dp dot and
                    // the 8 dp spacing.
                    Column(modifier = Modifier.weight(1.0f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(text = title, color = color, fontSize = 16.sp, lineHeight = 20.sp)
                        // The subtitle uses color at 55% alpha, so it reads as secondary to the
                        // title.
                        Text(text = subtitle, color = color.copy(
                            alpha = 0.55f), fontSize = 12.sp, lineHeight = 16.sp)
                    }
                }
                // content is drawn under the row whether or not the card is selected.
                content()
            } }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
