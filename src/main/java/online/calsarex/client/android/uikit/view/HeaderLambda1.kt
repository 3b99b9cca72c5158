@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Holds the arguments of either a Header call or a ProxyTypeBlock call so invoke can repeat that
 * call during recomposition. The constructor used picks kind and fills two untyped slots, one
 * callback, one Boolean, and the changed and defaults masks. Invoke casts the slots back according
 * to kind. Both paths pass the stored changed with bit 0 set and forward defaults unchanged.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import online.calsarex.client.android.main.peremen.PeremenMainScreenState
import online.calsarex.client.android.main.peremen.ProxyTypeBlock
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose

/**
 * Recomposition callback that re-runs [Header] (kind 0) or `ProxyTypeBlock` (kind 1)
 * with the captured arguments.
 */
class HeaderLambda1 : Function2<GapComposer, Int, Unit> {
    val kind: Int
    val firstArgument: Any?
    val secondArgument: Any?
    val callback: Function<*>
    /**
     * Carries effectiveTopInset for Header, or the Boolean argument of ProxyTypeBlock for kind 1.
     */
    val flag: Boolean
    val changed: Int
    val defaults: Int

    /**
     * Produces kind 1; modifier and state fill the untyped slots in that order, and invoke relies
     * on that order when casting.
     */
    constructor(
        modifier: Modifier,
        state: PeremenMainScreenState,
        onChange: Function1<*, *>,
        flag: Boolean,
        changed: Int,
        defaults: Int,
    ) {
        kind = 1
        firstArgument = modifier
        secondArgument = state
        callback = onChange
        this.flag = flag
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        when (kind) {
            0 -> {
                val onLogoClick = firstArgument as Function0<Unit>
                val onAddKeyClick = secondArgument as Function0<Unit>
                val onLogClick = callback as Function0<Unit>
                // For example, a stored changed of 8 becomes 9 before updateChangedFlags.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                composer.compose(updateChangedFlags) { Header(onLogoClick, onAddKeyClick, flag, onLogClick) }
            }
            else -> {
                val modifier = firstArgument as Modifier
                val state = secondArgument as PeremenMainScreenState
                val onChange = callback as Function1<Any?, Unit>
                val updateChangedFlags = updateChangedFlags(changed or 1)
                composer.compose(updateChangedFlags) {
                    ProxyTypeBlock(if (defaults and 1 != 0) Modifier else modifier, state, onChange, flag)
                }
            }
        }
    }

    /**
     * Produces kind 0; flag takes effectiveTopInset and callback takes onLogClick, matching the
     * argument order Header expects.
     */
    constructor(
        onLogoClick: Function0<Unit>,
        onAddKeyClick: Function0<Unit>,
        effectiveTopInset: Boolean,
        onLogClick: Function0<Unit>,
        changed: Int,
        defaults: Int,
    ) {
        kind = 0
        firstArgument = onLogoClick
        secondArgument = onAddKeyClick
        flag = effectiveTopInset
        callback = onLogClick
        this.changed = changed
        this.defaults = defaults
    }
}
