/*
 * The outlined text field container that ConnectOrContainerLambda (kind 1) draws, reached from
 * Java under the library's mangled name; forwards to material3's OutlinedTextFieldDefaults.
 */
package online.calsarex.client.android.main.peremen

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object OutlinedTextFieldDefaults {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmName("Container_4EFweAY")
    @Composable
    fun Container(
        enabled: Boolean, isError: Boolean, interactionSource: InteractionSource, modifier: Modifier = Modifier, colors: TextFieldColors,
        shape: Shape, focusedBorderThickness: Dp, unfocusedBorderThickness: Dp,
    ) = androidx.compose.material3.OutlinedTextFieldDefaults.Container(
        enabled, isError, interactionSource, modifier, colors, shape, focusedBorderThickness, unfocusedBorderThickness,
    )
}
