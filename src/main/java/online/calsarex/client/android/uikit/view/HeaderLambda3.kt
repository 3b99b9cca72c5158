@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Stores a click handler and a flags value so invoke can repeat one of five single-callback
 * composables, chosen by kind, during recomposition. Kinds 0 and 3 pass flags as a separate
 * argument beside updateChangedFlags(1). Kinds 1, 2 and 4 instead fold flags into the mask with
 * bit 0 set.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.main.peremen.banners.PeremenBannerViewPlansButton
import online.calsarex.client.android.profile.presentation.profile.ProfileTelegramWidget
import online.calsarex.client.android.profile.presentation.settings.LogsMenuItem

/**
 * Recomposition callback for widgets taking a single click handler; [kind] selects
 * which widget is re-run.
 */
class HeaderLambda3 : Function2<GapComposer, Int, Unit> {
    val kind: Int
    val flags: Int
    val onClick: Function0<Unit>

    /**
     * Produces kind 3, the LogsMenuItem replay.
     */
    constructor(flags: Int, onClick: Function0<Unit>, changed: Int) {
        kind = 3
        this.flags = flags
        this.onClick = onClick
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind) {
            0 -> {
                composer.compose(updateChangedFlags(1)) { TgWidget(onClick) }
            }
            1 -> {
                composer.compose(updateChangedFlags(flags or 1)) { PeremenBannerViewPlansButton(onClick) }
            }
            2 -> {
                composer.compose(updateChangedFlags(flags or 1)) { ProfileTelegramWidget(onClick) }
            }
            3 -> {
                composer.compose(updateChangedFlags(1)) { LogsMenuItem(flags, onClick) }
            }
            else -> {
                composer.compose(updateChangedFlags(flags or 1)) { SupportWidget(onClick) }
            }
        }
    }

    /**
     * Produces kind 0, the TgWidget replay; its parameter order (Function0, Int, Int) keeps it
     * apart from the kind 3 constructor.
     */
    constructor(onClick: Function0<Unit>, changed: Int, flags: Int) {
        kind = 0
        this.onClick = onClick
        this.flags = flags
    }

    /**
     * Lets the caller choose kind 1, 2 or 4; the Byte marker only separates this signature from
     * the others.
     */
    constructor(onClick: Function0<Unit>, flags: Int, kind: Int, marker: Byte) {
        this.kind = kind
        this.onClick = onClick
        this.flags = flags
    }
}
