/*
 * The brand theme around the activity content. CreationExtrasExtKt.BaseTheme drives the composer
 * by hand; the classes here are what it hands to the runtime: the system-bar side effect, the
 * themed content and its restart block.
 */
package online.calsarex.client.android

import android.app.Activity
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.core.view.WindowCompat
import online.calsarex.client.android.uikit.brand.BrandUiTheme
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

@Suppress("UNCHECKED_CAST")
@Composable
fun BaseTheme(content: @Composable () -> Unit) =
    CreationExtrasExtKt.BaseTheme(content as Function2<Composer, Int, Unit>, currentComposer, 0)

/** Side effect of BaseTheme: the system-bar icons follow the brand theme. */
class BaseThemeSystemBars(private val view: View, private val theme: BrandUiTheme) : () -> Unit {
    override fun invoke() {
        val window = (view.context as Activity).window
        WindowCompat.getInsetsController(window, view).run {
            isAppearanceLightStatusBars = theme.useLightSystemBars
            isAppearanceLightNavigationBars = theme.useLightSystemBars
        }
    }
}

/** The content of BaseTheme under MaterialTheme with the brand colours and typography. */
class BaseThemeContent(
    private val theme: BrandUiTheme,
    private val content: Function2<Composer, Int, Unit>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose(changed) {
        MaterialTheme(colorScheme = theme.colorScheme, typography = theme.typography) {
            content(currentComposer, 0)
        }
    }
}

/** Restart block of BaseTheme: composes it again with the same content. */
class BaseThemeRestart(
    private val content: Function2<Composer, Int, Unit>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        CreationExtrasExtKt.BaseTheme(content, composer, Updater.updateChangedFlags(changed or 1))
}
