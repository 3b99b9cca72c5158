/*
 * Builds complete `BrandUiTheme` values from fixed color schemes, fonts, logos and spacing. Each
 * public builder first makes a dark `ColorScheme`, then passes it with its other settings to the
 * private `brandTheme`. `brandTheme` derives the connect colors from that same scheme and fills in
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
import androidx.compose.ui.unit.sp

import awg.share.product.config.ProductId

import one.golos.client.android.R

import online.calsarex.client.android.uikit.GolosTypography
import online.calsarex.client.android.uikit.UltaTypography
import online.calsarex.client.android.uikit.VpnnPalette
import online.calsarex.client.android.uikit.WixMadeforText
import online.calsarex.client.android.uikit.defaultBrandTextStyles

object BrandUiRegistry {
    /**
     * Neither builder below reads this set or takes a `ProductId`, so the set only records
     * membership of these four ids.
     */
    val targetProductIds: Set<ProductId> = setOf(
        ProductId.NARUZHU,
        ProductId.UBOOST,
        ProductId.ULTA,
        ProductId.SOTKA,
    )

    /**
     * `connectPrimary` reuses `colorScheme.primary`, so `gradLeft` and `particles` match the
     * primary color. The profile style starts from the scheme-derived default and then flips both
     * flags via `copy`, giving `switchActiveKey` false and `connectionList` true.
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
        // In `subscriptionColors` only `progressTrail` follows the primary color; the other three
        // share one fixed value.
        return brandTheme(
            colorScheme = colorScheme,
            logo = R.drawable.app_header_logo,
            typography = GolosTypography,
            textStyles = BrandTextStyles(
                title = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 24.sp,
                ),
                content = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                ),
                accent = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                ),
                cta = TextStyle(
                    fontFamily = WixMadeforText,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                ),
            ),
            metrics = brandMetrics(
                listH = 16f,
                listV = 16f,
                itemCorner = 16f,
            ),
            connectPrimary = colorScheme.primary,
            connectSecondary = Color(0xFF383838),
            subscriptionColors = BrandSubscriptionColors(
                progressActive = Color(0xFF6A6A6A),
                progressTrail = colorScheme.primary,
                progressFrozen = Color(0xFF6A6A6A),
                buttonContainer = Color(0xFF6A6A6A),
            ),
            profileStyle = defaultProfileStyle(colorScheme).copy(
                switchActiveKey = false,
                connectionList = true,
            ),
        )
    }

    /**
     * No `profileStyle` or `secondButtonBorderColor` is passed, so this theme keeps
     * `switchActiveKey` true and `connectionList` false. Its border color becomes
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
        // The list padding and corner values of 50 compare with 16 in `legacyFallback`, while item
        // spacing and content insets stay at the `brandMetrics` defaults of 16.
        return brandTheme(
            colorScheme = colorScheme,
            logo = R.drawable.brand_logo_ulta,
            typography = UltaTypography,
            textStyles = defaultBrandTextStyles(),
            metrics = brandMetrics(
                listH = 50f,
                listV = 50f,
                itemCorner = 50f,
            ),
            connectPrimary = VpnnPalette.White,
            connectSecondary = VpnnPalette.Blue,
            subscriptionColors = BrandSubscriptionColors(
                progressActive = colorScheme.onBackground,
                progressTrail = colorScheme.onBackground,
                progressFrozen = colorScheme.onBackground,
                buttonContainer = colorScheme.onBackground,
            ),
        )
    }

    /**
     * The defaults are evaluated per call from the `colorScheme` argument, since Kotlin default
     * values may read earlier parameters. `connect` always uses `connectPrimary` for both
     * `gradLeft` and `particles`, and `colorScheme.tertiary` for `waves`. `useLightSystemBars` is
     * never overridden by the builders, so both themes report false.
     */
    private fun brandTheme(
        colorScheme: ColorScheme,
        logo: Int,
        typography: Typography,
        textStyles: BrandTextStyles,
        metrics: BrandMetrics,
        connectPrimary: Color,
        connectSecondary: Color,
        subscriptionColors: BrandSubscriptionColors,
        profileStyle: BrandProfileStyle = defaultProfileStyle(colorScheme),
        secondButtonBorderColor: Color = colorScheme.secondary,
        useLightSystemBars: Boolean = false,
    ): BrandUiTheme = BrandUiTheme(
        colorScheme = colorScheme,
        logo = logo,
        useLightSystemBars = useLightSystemBars,
        typography = typography,
        textStyles = textStyles,
        metrics = metrics,
        connect = BrandConnectColors(
            gradLeft = connectPrimary,
            gradRight = connectSecondary,
            waves = colorScheme.tertiary,
            particles = connectPrimary,
        ),
        subscription = subscriptionColors,
        profile = profileStyle,
        secondButtonBorderColor = secondButtonBorderColor,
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
        switchActiveKey = true,
        connectionList = false,
    )

    /**
     * Sizes are plain floats except `selectedBorder`, which is a nullable `Dp` that defaults to
     * null while `selectedBorderWidth` still defaults to 2. `contentEnd` defaults to
     * `contentStart`, so passing only `contentStart = 24f` yields 24 on both sides.
     */
    private fun brandMetrics(
        listH: Float,
        listV: Float,
        itemCorner: Float,
        itemSpacing: Float = 16f,
        contentStart: Float = 16f,
        contentEnd: Float = contentStart,
        selectedBorder: Dp? = null,
        selectedBorderWidth: Float = 2f,
    ): BrandMetrics = BrandMetrics(
        listH = listH,
        listV = listV,
        itemCorner = itemCorner,
        itemSpacing = itemSpacing,
        contentStart = contentStart,
        contentEnd = contentEnd,
        selectedBorder = selectedBorder,
        selectedBorderWidth = selectedBorderWidth,
    )
}
