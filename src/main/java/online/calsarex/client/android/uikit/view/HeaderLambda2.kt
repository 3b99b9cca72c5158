@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Mirrors focus into a shared MutableState tint: every focus change writes either activeTint or
 * Color.Transparent, and any composable reading tint recomposes with the new color.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.Color

/** Focus listener that shows [activeTint] while focused and a transparent tint otherwise. */
class HeaderLambda2(
    val activeTint: Color,
    val tint: MutableState<Color>,
    val kind: Int,
) : Function1<FocusStateImpl, Unit> {
    override fun invoke(it: FocusStateImpl) {
        when (kind) {
            0 -> {
                // Every kind runs the same body, e.g. gaining focus sets tint to activeTint and
                // losing it sets Color.Transparent.
                val color = if (!it.isFocused) Color.Transparent else activeTint
                tint.value = color
            }
            1 -> {
                val color = if (!it.isFocused) Color.Transparent else activeTint
                tint.value = color
            }
            else -> {
                val color = if (!it.isFocused) Color.Transparent else activeTint
                tint.value = color
            }
        }
    }
}
