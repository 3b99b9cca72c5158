@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Captures the arguments of either a GolosLogoHeader call or a CopyButton call so invoke can
 * repeat that call when Compose recomposes. The constructor used fixes kind, and invoke reads kind
 * to cast the two untyped slots back to their real types. All fields are set once, so an instance
 * always replays the one call it was built with.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose
import androidx.compose.ui.Modifier
import vpn.uikit.view.CopyButton

/**
 * Recomposition callback that re-runs [GolosLogoHeader] (kind 0) or [CopyButton] (kind 1)
 * with the captured arguments.
 */
class GolosLogoHeaderLambda0 : Function2<GapComposer, Int, Unit> {
    val kind: Int
    val firstArgument: Any?
    val secondArgument: Any?
    val modifier: Modifier
    /**
     * Holds changed on the CopyButton path but defaults on the GolosLogoHeader path, so it lands
     * in a different parameter depending on kind.
     */
    val flags: Int

    constructor(text: String, copyValue: String, modifier: Modifier, changed: Int) {
        kind = 1
        firstArgument = text
        secondArgument = copyValue
        this.modifier = modifier
        flags = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind) {
            0 -> {
                val onMenuClick = firstArgument as Function0<Unit>
                val onAddClick = secondArgument as Function0<Unit>
                composer.compose(updateChangedFlags(1)) {
                    GolosLogoHeader(onMenuClick, if (flags and 2 != 0) ({}) else onAddClick, if (flags and 4 != 0) Modifier else modifier)
                }
            }
            else -> {
                val text = firstArgument as String
                val copyValue = secondArgument as String
                // Bit 0 is set on the stored mask before updateChangedFlags, e.g. flags 6 becomes
                // 7.
                composer.compose(updateChangedFlags(flags or 1)) { CopyButton(text, copyValue, modifier) }
            }
        }
    }

    constructor(
        onMenuClick: Function0<Unit>,
        onAddClick: Function0<Unit>,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) {
        kind = 0
        firstArgument = onMenuClick
        secondArgument = onAddClick
        this.modifier = modifier
        flags = defaults
    }
}
