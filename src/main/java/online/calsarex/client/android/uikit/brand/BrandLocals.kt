/*
 * The brand composition locals as Kotlin code names them; the locals themselves are the static
 * fields of BrandUiThemeKt and BrandImagesKt.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.runtime.ProvidableCompositionLocal

val LocalBrandUiTheme: ProvidableCompositionLocal<BrandUiTheme> get() = BrandUiThemeKt.LocalBrandUiTheme

val LocalBrandImages: ProvidableCompositionLocal<BrandImages> get() = BrandImagesKt.LocalBrandImages
