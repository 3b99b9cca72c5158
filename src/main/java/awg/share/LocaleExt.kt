/*
 * Locale and resource helpers shared by the features: a configuration carrying a language, and
 * vector drawables loaded for Compose.
 */
package awg.share

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import java.util.Locale
import online.calsarex.client.android.uikit.compose.composeValue

/** A copy of this configuration with its locale set to [language]. */
fun Configuration.localizedConfiguration(language: String): Configuration =
    Configuration(this).apply { setLocale(Locale.forLanguageTag(language)) }

@Composable
fun vectorResource(@DrawableRes id: Int): ImageVector = ImageVector.vectorResource(id)

/** [vectorResource] run with the given composer, for the hand-driven Compose code. */
fun vectorResource(@DrawableRes id: Int, composer: Composer): ImageVector =
    composer.composeValue { ImageVector.vectorResource(id) }
