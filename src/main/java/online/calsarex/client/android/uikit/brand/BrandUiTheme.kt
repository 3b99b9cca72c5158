/*
 * Bundles every brand-specific visual setting (color scheme, typography, logo resource id, text
 * styles, metrics and per-screen colors) into one immutable value, and `copy` varies single
 * fields.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

data class BrandUiTheme(
    val colorScheme: ColorScheme,
    val logo: Int,
    val useLightSystemBars: Boolean,
    val typography: Typography,
    val textStyles: BrandTextStyles,
    val metrics: BrandMetrics,
    val connect: BrandConnectColors,
    val subscription: BrandSubscriptionColors,
    val profile: BrandProfileStyle,
    val secondButtonBorderColor: Color,
)
