/*
 * The header, button and loader composables as the hand-driven Compose code calls them: through
 * HeaderKt, or by name with the composer and changed flags among the arguments. Each runs the
 * ordinary composable of the same name with the given composer; a defaults mask leaves the
 * parameters it marks at their defaults.
 */
@file:Suppress("FunctionName")

package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import online.calsarex.client.android.uikit.compose.compose

/**
 * In each lambda the composable is called with fewer arguments than the member of the same name,
 * so the call cannot match that member and resolves to the ordinary composable instead.
 */
object HeaderKt {
    @JvmStatic
    fun Account(text: String, onClick: Function0<Unit>, composer: Composer, changed: Int, defaults: Int) =
        composer.compose(changed) { Account(text, onClick) }

    /**
     * Here changed and composer come first. The rest are passed on in the composable's own order.
     */
    @JvmStatic
    fun LogoVersionTopBar(changed: Int, composer: Composer, modifier: Modifier, onLogoClick: Function0<Unit>) =
        composer.compose(changed) { LogoVersionTopBar(modifier, onLogoClick) }

    @JvmStatic
    fun VPNekoLogoHeader(changed: Int, composer: Composer, appVersionLabel: String, onBack: Function0<Unit>) =
        composer.compose(changed) { VPNekoLogoHeader(appVersionLabel, onBack) }

    @JvmStatic
    fun PeremenLogoHeader(changed: Int, composer: Composer, appVersionLabel: String, onBack: Function0<Unit>) =
        composer.compose(changed) { PeremenLogoHeader(appVersionLabel, onBack) }

    @JvmStatic
    fun TitleWithBackNavigationTopBar(changed: Int, composer: Composer, title: String, onBack: Function0<Unit>) =
        composer.compose(changed) { TitleWithBackNavigationTopBar(title, onBack) }

    @JvmStatic
    fun TgChannelDialog(changed: Int, composer: Composer, modifier: Modifier, channel: String, onClose: Function0<Unit>) =
        composer.compose(changed) { TgChannelDialog(modifier, channel, onClose) }

    /** AccentButton(text, color, modifier, enabled, loading, radius, onClick); mask bits 1 color, 3 enabled, 4 loading, 5 radius. */
    @JvmStatic
    fun AccentButton_H8ZnsUI(
        text: String, color: Long, modifier: Modifier, enabled: Boolean, loading: Boolean, radius: Dp?,
        onClick: Function0<Unit>, composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        // The color arrives as a packed long and is rebuilt with Color(ULong) unless bit 2 is set,
        // in which case the theme's primary is used. Bits 8, 16 and 32 give enabled true, loading
        // false and a null radius (16dp). For example, defaults 34 (2 + 32) uses primary and 16dp
        // corners and takes enabled and loading as passed. The modifier is always taken as given.
        AccentButton(
            text,
            if (defaults and 2 != 0) androidx.compose.material3.MaterialTheme.colorScheme.primary else Color(color.toULong()),
            modifier,
            if (defaults and 8 != 0) true else enabled,
            if (defaults and 16 != 0) false else loading,
            if (defaults and 32 != 0) null else radius,
            onClick,
        )
    }

    /** ThirdButton(text, color, modifier, enabled, loading, onClick); mask bits 1 color, 3 enabled, 4 loading. */
    @JvmStatic
    fun ThirdButton_oC9nPe0(
        text: String, color: Long, modifier: Modifier, enabled: Boolean, loading: Boolean,
        onClick: Function0<Unit>, composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        // This uses the same scheme without a radius: bit 2 gives tertiary, bit 8 enabled true,
        // bit 16 loading false. With defaults 24 (8 + 16), only the caller's colour is used.
        ThirdButton(
            text,
            if (defaults and 2 != 0) androidx.compose.material3.MaterialTheme.colorScheme.tertiary else Color(color.toULong()),
            modifier,
            if (defaults and 8 != 0) true else enabled,
            if (defaults and 16 != 0) false else loading,
            onClick,
        )
    }

    /**
     * There is no mask here, so all four packed colours must be given. Each one is rebuilt with
     * Color(ULong) in the order VPNekoButton takes them.
     */
    @JvmStatic
    fun VPNekoButton_AkS1Jdc(
        text: String, containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long,
        modifier: Modifier, onClick: Function0<*>, enabled: Boolean, composer: Composer, changed: Int,
    ) = composer.compose(changed) {
        // The cast to () -> Unit is unchecked, so onClick is expected to be a function of no
        // arguments.
        @Suppress("UNCHECKED_CAST")
        VPNekoButton(
            text, Color(containerColor.toULong()), Color(contentColor.toULong()), Color(disabledContainerColor.toULong()),
            Color(disabledContentColor.toULong()), modifier, onClick as () -> Unit, enabled,
        )
    }

    @JvmStatic
    fun PermissionSettingsDialog(onOpenSettings: Function0<Unit>, onDismiss: Function0<Unit>, composer: Composer, changed: Int) =
        composer.compose(changed) { PermissionSettingsDialog(onOpenSettings, onDismiss) }

    /**
     * The segments, index, flags and both callbacks go through unchanged. The callback types are
     * kotlin's Function2 and Function0, which are the same as the lambda types the composable
     * takes.
     */
    @JvmStatic
    fun PeremenSegmentedControl(
        segments: List<Segment>, selectedIndex: Int, enabled: Boolean, modifier: Modifier, onSelect: Function2<Int, Segment, Unit>,
        onBlocked: Function0<Unit>, composer: Composer, changed: Int,
    ) = composer.compose(changed) { PeremenSegmentedControl(segments, selectedIndex, enabled, modifier, onSelect, onBlocked) }

    /**
     * This loader and the next take no arguments of their own; only the composer and the changed
     * flags are passed.
     */
    @JvmStatic
    fun VPNekoLoadingDots(changed: Int, composer: Composer) = composer.compose(changed) { VPNekoLoadingDots() }

    @JvmStatic
    fun PeremenSpinnerLoader(changed: Int, composer: Composer) = composer.compose(changed) { PeremenSpinnerLoader() }
}

/**
 * The top-level name delegates to the HeaderKt member, so both entry points run the same code.
 */
fun TgChannelDialog(changed: Int, composer: Composer, modifier: Modifier, channel: String, onClose: Function0<Unit>) =
    HeaderKt.TgChannelDialog(changed, composer, modifier, channel, onClose)

/**
 * The four-argument call inside the lambda cannot match this six-parameter function, so it
 * resolves to the ordinary composable.
 */
fun TgBotDialog(bot: String, payload: String, modifier: Modifier, onClose: Function0<Unit>, composer: Composer, changed: Int) =
    composer.compose(changed) { TgBotDialog(bot, payload, modifier, onClose) }
