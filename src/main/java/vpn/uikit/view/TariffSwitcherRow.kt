/*
 * Draws a horizontal row of equal-width clickable cells, one per label, and reports a tap through
 * onSelect with that cell's index. The caller owns the selection and passes selectedIndex; the
 * matching cell gets the selected fill and text colour. Each cell separately remembers whether it
 * has focus and draws a 2dp border in the selected colour while focused, so focus and selection
 * can sit on different cells.
 */
@file:JvmName("TariffSwitcherKt")

package vpn.uikit.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Segmented tariff picker. Each cell shows one of [labels].
 */
@Composable
fun TariffSwitcherRow(
    labels: List<String>,
    cornerRadius: Dp,
    style: TariffSwitcherStyle,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
    ) {
        labels.forEachIndexed { index, label ->
            // Border colour that highlights the focused cell
            var borderColor by remember { mutableStateOf(Color.Transparent) }
            val tvBorderWidth = 2.dp
            // weight(1f) gives every cell an equal share of the row, less the 1dp gaps. For
            // example, three labels each take about a third. The border and the Surface use the
            // same corner radius, so the outline follows the cell's shape.
            Surface(
                onClick = { onSelect(index) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .border(tvBorderWidth, borderColor, RoundedCornerShape(cornerRadius))
                    .then(
                        Modifier.onFocusChanged {
                            // With no focus, as under touch input, every border stays transparent.
                            // A focused cell that is also selected draws its border in the same
                            // colour as its fill.
                            borderColor = if (it.isFocused) style.selectedColor else Color.Transparent
                        }
                    ),
                shape = RoundedCornerShape(cornerRadius),
                color = if (selectedIndex == index) style.selectedColor else Color.Transparent,
            ) {
                Box {
                    Text(
                        label,
                        modifier = Modifier.align(Alignment.Center),
                        style = style.textStyle,
                        color = if (selectedIndex == index) style.selectedTextColor else style.defaultTextColor,
                    )
                }
            }
        }
    }
}
