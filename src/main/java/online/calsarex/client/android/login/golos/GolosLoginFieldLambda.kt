@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Draws the decoration around a login text field. It receives the inner text field at invoke time,
 * builds optional placeholder and label slots plus hint and container slots, then hands them with
 * the value, colors and interaction source to OutlinedTextFieldDefaults.DecorationBox. When the
 * composer reports nothing changed, the body is skipped and the earlier output stays.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambda
import online.calsarex.client.android.uikit.compose.Expect_jvmKt
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import androidx.compose.ui.text.input.VisualTransformation

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

import online.calsarex.client.android.main.peremen.ConnectOrContainerLambda

/**
 * Captures every input except the composer and the inner text field, which arrive with each invoke
 * call.
 */
class GolosLoginFieldLambda(
    val placeholder: String?,
    val hasLeadingIcon: Boolean,
    val label: String?,
    val value: String,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val colors: TextFieldColors,
    val placeholderColor: Long,
    val hint: String,
    val shape: RoundedCornerShape
) : Function3<Function2<GapComposer, Int, Unit>?, GapComposer?, Int, Unit> {

    override fun invoke(
        p1: Function2<GapComposer, Int, Unit>?,
        p2: GapComposer?,
        p3: Int
    ) {
        // Both arguments must be non-null; a null one throws NullPointerException.
        val innerTextField = p1!!
        val composer = p2!!
        var dirty = p3
        // When the caller gave no change state for the inner text field, the composer compares the
        // lambda instance with the last one and writes the outcome into dirty.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changedInstance(innerTextField)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
            // The placeholder is only shown while the field is empty
            var placeholder = placeholder
            val value = value
            var labelLambda: ComposableLambda? = null
            // Example: placeholder "Email" with value "" keeps the slot; value "a" or a null
            // placeholder leaves it null.
            if (placeholder == null || value.length != 0) {
                placeholder = null
            }
            val placeholderColor = placeholderColor
            val placeholderLambda: ComposableLambda?
            if (placeholder == null) {
                // Each branch opens a group with its own key and closes it, so gaining or losing a
                // placeholder changes the group structure instead of mismatching remembered slots.
                composer.startReplaceGroup(354337092)
                composer.end(false)
                placeholderLambda = null
            } else {
                composer.startReplaceGroup(354337093)
                // Id 0 picks GolosLoginTextLambda's first branch, which draws in placeholderColor.
                placeholderLambda = Expect_jvmKt.rememberComposableLambda(
                    1737435133,
                    GolosLoginTextLambda(placeholder, 0, placeholderColor),
                    composer
                )
                composer.end(false)
            }
            val leading = if (hasLeadingIcon) leadingIconLambda else null
            val label = label
            // Only the non-null branch builds a label lambda; the single end call below closes
            // whichever group was opened.
            if (label == null) {
                composer.startReplaceGroup(355134288)
            } else {
                composer.startReplaceGroup(355134289)
                labelLambda = Expect_jvmKt.rememberComposableLambda(
                    1202189872,
                    VpnLogImplTextLambda(label, 1),
                    composer
                )
            }
            composer.end(false)
            // The hint is always built and shares the placeholder's color.
            val hintLambda = Expect_jvmKt.rememberComposableLambda(
                -1206971196,
                GolosLoginTextLambda(hint, 1, placeholderColor),
                composer
            )
            val container = Expect_jvmKt.rememberComposableLambda(
                1470769945,
                ConnectOrContainerLambda(enabled, hasLeadingIcon, interactionSource, colors, shape),
                composer
            )
            val visualTransformation = VisualTransformation.Companion.None
            // Shifts the caller's change bits left by three, masks them, and merges them with
            // fixed bits for DecorationBox.
            val flags = ((dirty shl 3) and 0x70) or 0x6036c00
            composer.compose(flags) {
                OutlinedTextFieldDefaults.DecorationBox(
                    value,
                    innerTextField as @Composable () -> Unit,
                    enabled,
                    true,
                    visualTransformation,
                    interactionSource,
                    hasLeadingIcon,
                    supportingText = hintLambda as @Composable () -> Unit,
                    leadingIcon = leading,
                    placeholder = placeholderLambda as (@Composable () -> Unit)?,
                    label = labelLambda as (@Composable () -> Unit)?,
                    colors = colors,
                    container = container as @Composable () -> Unit,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
