/*
 * Builds complete `BrandUiTheme` values from fixed color schemes, fonts, logos and spacing. Each
 * public builder first makes a dark `ColorScheme`, then passes it with its other settings to
 * `brandTheme`. `brandTheme` derives the connect colors from that same scheme and fills in
 * defaults for the profile style, the second-button border and the system bars.
 * `defaultProfileStyle` and `brandMetrics` supply the remaining defaults, so a builder only states
 * what differs. No state is shared, and each call returns a new theme.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import awg.share.product.config.ProductId

import one.golos.client.android.R

import online.calsarex.client.android.uikit.GolosTypography
import online.calsarex.client.android.uikit.UltaTypography
import online.calsarex.client.android.uikit.VpnnPalette
import online.calsarex.client.android.uikit.WixMadeforText
import online.calsarex.client.android.uikit.defaultBrandTextStyles

class BrandUiRegistry {
    companion object {
        /**
         * Neither builder below reads this set or takes a `ProductId`, so the set only records
         * membership of these four ids.
         */
        @JvmField
        val targetProductIds: Set<ProductId> = setOf(
            ProductId.NARUZHU,
            ProductId.UBOOST,
            ProductId.ULTA,
            ProductId.SOTKA,
        )
    }

    /**
     * `buttonPrimary` reuses `colorScheme.primary`, so `connected` and `loaderTint` match the
     * primary color. The profile style starts from the scheme-derived default and then flips both
     * flags via `copy`, giving `showFooter` false and `showTitle` true.
     */
    fun legacyFallback(): BrandUiTheme {
        // `darkColorScheme` fills every role not named here with the Material 3 dark defaults.
        // `surface` and `surfaceContainer` get the same value, as do `tertiary` and
        // `tertiaryContainer`.
        val colorScheme = darkColorScheme(
            primary = Color(0xFF7FC7E5),
            onPrimary = Color(0xFF242424),

            secondary = Color(0xFFF4F3ED),
            onSecondary = Color(0xFF242424),

            tertiary = Color(0xFF303030),
            onTertiary = Color(0xFFF4F3ED),
            tertiaryContainer = Color(0xFF303030),
            onTertiaryContainer = Color(0xFFF4F3ED),

            background = Color(0xFF242424),
            onBackground = Color(0xFFF4F3ED),
            surface = Color(0xFF292929),
            onSurface = Color(0xFFF4F3ED),

            error = Color(0xFFE35F5F),

            surfaceContainer = Color(0xFF292929),
        )
        // In `subscriptionColors` only `premium` follows the primary color; the other three
        // share one fixed value.
        return brandTheme(
            colorScheme = colorScheme,
            logoRes = R.drawable.app_header_logo,
            typography = GolosTypography,
            textStyles = BrandTextStyles(
                screenTitle = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 24.sp,
                ),
                screenContent = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                ),
                label = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                ),
                button = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                ),
            ),
            metrics = brandMetrics(
                accentButtonRadius = 16.dp,
                secondButtonRadius = 16.dp,
                tertiaryButtonRadius = 16.dp,
            ),
            buttonPrimary = colorScheme.primary,
            onButtonPrimary = Color(0xFF383838),
            subscriptionColors = BrandSubscriptionColors(
                guest = Color(0xFF6A6A6A),
                premium = colorScheme.primary,
                trial = Color(0xFF6A6A6A),
                expired = Color(0xFF6A6A6A),
            ),
            profileStyle = defaultProfileStyle(colorScheme).copy(
                showFooter = false,
                showTitle = true,
            ),
        )
    }

    /**
     * No `profileStyle` or `buttonBorderColor` is passed, so this theme keeps
     * `showFooter` true and `showTitle` false. Its border color becomes
     * `colorScheme.secondary`, which is `VpnnPalette.White` here.
     */
    fun ulta(): BrandUiTheme {
        // `surface`, `surfaceContainer` and `error` are not set, so they come from the Material
        // dark defaults. `defaultProfileStyle` then takes `cardContainer` and `cardTitle` from
        // those defaults.
        val colorScheme = darkColorScheme(
            primary = VpnnPalette.White,
            onPrimary = VpnnPalette.Black,
            secondary = VpnnPalette.White,
            onSecondary = VpnnPalette.Black,
            tertiary = VpnnPalette.DarkGray,
            onTertiary = VpnnPalette.White,
            tertiaryContainer = VpnnPalette.DarkGray,
            onTertiaryContainer = VpnnPalette.White,
            background = VpnnPalette.Black,
            onBackground = VpnnPalette.White,
        )
        // All four subscription colors resolve to `onBackground`, which is `VpnnPalette.White`.
        // The button radii of 50 compare with 16 in `legacyFallback`, while the widget radius and
        // the button paddings stay at the `brandMetrics` defaults of 16.
        return brandTheme(
            colorScheme = colorScheme,
            logoRes = R.drawable.brand_logo_ulta,
            typography = UltaTypography,
            textStyles = defaultBrandTextStyles(),
            metrics = brandMetrics(
                accentButtonRadius = 50.dp,
                secondButtonRadius = 50.dp,
                tertiaryButtonRadius = 50.dp,
            ),
            buttonPrimary = VpnnPalette.White,
            onButtonPrimary = VpnnPalette.Blue,
            subscriptionColors = BrandSubscriptionColors(
                guest = colorScheme.onBackground,
                premium = colorScheme.onBackground,
                trial = colorScheme.onBackground,
                expired = colorScheme.onBackground,
            ),
        )
    }

    /**
     * The defaults are evaluated per call from the `colorScheme` argument, since Kotlin default
     * values may read earlier parameters. `connect` always uses `buttonPrimary` for both
     * `connected` and `loaderTint`, and `colorScheme.tertiary` for `disabled`. `useLightSystemBars` is
     * never overridden by the builders, so both themes report false.
     */
    fun brandTheme(
        colorScheme: ColorScheme,
        logoRes: Int,
        typography: Typography,
        textStyles: BrandTextStyles,
        metrics: BrandMetrics,
        buttonPrimary: Color,
        onButtonPrimary: Color,
        subscriptionColors: BrandSubscriptionColors,
        profileStyle: BrandProfileStyle = defaultProfileStyle(colorScheme),
        buttonBorderColor: Color = colorScheme.secondary,
        useLightSystemBars: Boolean = false,
    ): BrandUiTheme = BrandUiTheme(
        colorScheme = colorScheme,
        logo = logoRes,
        useLightSystemBars = useLightSystemBars,
        typography = typography,
        textStyles = textStyles,
        metrics = metrics,
        connect = BrandConnectColors(
            connected = buttonPrimary,
            disconnected = onButtonPrimary,
            disabled = colorScheme.tertiary,
            loaderTint = buttonPrimary,
        ),
        subscription = subscriptionColors,
        profile = profileStyle,
        secondButtonBorderColor = buttonBorderColor,
    )

    /**
     * `cardMessage` is `onSurface` with alpha forced to 0.5. Every other color is taken unchanged
     * from the scheme, so a caller that overrides the scheme roles changes these as well.
     */
    private fun defaultProfileStyle(colorScheme: ColorScheme): BrandProfileStyle = BrandProfileStyle(
        background = colorScheme.background,
        name = colorScheme.onBackground,
        menuContent = colorScheme.onBackground,
        cardContainer = colorScheme.surface,
        cardTitle = colorScheme.onSurface,
        cardMessage = colorScheme.onSurface.copy(alpha = 0.5f),
        cardButtonText = colorScheme.onPrimary,
        showFooter = true,
        showTitle = false,
        hiddenMenuItems = emptySet(),
        hiddenSettingsItems = emptySet(),
    )

    /**
     * `buttonCornerRadius` is a nullable `Dp` that defaults to null while `buttonBorderWidth`
     * still defaults to 2. `accentButtonPaddingVertical` defaults to
     * `accentButtonPaddingHorizontal`, so passing only that one as 24.dp yields 24 on both axes.
     */
    fun brandMetrics(
        accentButtonRadius: Dp,
        secondButtonRadius: Dp,
        tertiaryButtonRadius: Dp,
        widgetRadius: Dp = 16.dp,
        accentButtonPaddingHorizontal: Dp = 16.dp,
        accentButtonPaddingVertical: Dp = accentButtonPaddingHorizontal,
        buttonCornerRadius: Dp? = null,
        buttonBorderWidth: Dp = 2.dp,
    ): BrandMetrics = BrandMetrics(
        accentButtonRadius = accentButtonRadius,
        secondButtonRadius = secondButtonRadius,
        tertiaryButtonRadius = tertiaryButtonRadius,
        widgetRadius = widgetRadius,
        accentButtonPaddingHorizontal = accentButtonPaddingHorizontal,
        accentButtonPaddingVertical = accentButtonPaddingVertical,
        buttonCornerRadius = buttonCornerRadius,
        buttonBorderWidth = buttonBorderWidth,
    )
}
