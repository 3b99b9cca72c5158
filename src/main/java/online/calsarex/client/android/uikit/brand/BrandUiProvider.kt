/*
 * Builds the Compose theme for the active product: colour scheme, logo, typography, text styles,
 * metrics, button colours and subscription colours. current() resolves the product the same way
 * BrandImageProvider does. resolveIdentity then maps a known target product to a theme built
 * through brandUiRegistry.brandTheme, with brandUiRegistry.brandMetrics filling the metric fields
 * not given here. The fallback depends on the case: static-config logins and unknown flavors get
 * the ulta theme. Known products outside the target set, and target ids with no branch here, get
 * legacyFallback.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.KnownProducts
import awg.share.product.config.LoginType
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity

import one.golos.client.android.R

import online.calsarex.client.android.uikit.PlexMono
import online.calsarex.client.android.uikit.PressStart
import online.calsarex.client.android.uikit.SotkaTypography
import online.calsarex.client.android.uikit.UltaTypography
import online.calsarex.client.android.uikit.VpnnPalette
import online.calsarex.client.android.uikit.defaultBrandTextStyles

/**
 * Holds no state besides the config provider and the registry, so a config change shows up on the
 * next current() call.
 */
class BrandUiProvider(
    private val activeProductConfigProvider: ActiveProductConfigProvider,
    private val brandUiRegistry: BrandUiRegistry,
    products: KnownProducts,
) {

    /**
     * Nothing is cached here; every call for a branded product builds a new colour scheme and
     * theme.
     */
    fun current(): BrandUiTheme {
        // The null check must come first because loginType and identity are read from the config;
        // with no config, the build flavor's identity is used.
        val config = activeProductConfigProvider.productConfig
            ?: return resolveIdentity(KnownProducts.byFlavor())
        // Static config logins skip identity resolution and always get the ulta theme.
        if (config.loginType is LoginType.StaticAwgConfig) return brandUiRegistry.ulta()
        return resolveIdentity(config.identity)
    }

    /**
     * Builds a theme from any ProductIdentity, not only the active one. For example,
     * Known(NARUZHU) yields a dark scheme, the default Material3 Typography and a 4.dp radius on
     * all three button kinds.
     */
    fun resolveIdentity(identity: ProductIdentity): BrandUiTheme {
        return when (identity) {
            is ProductIdentity.Known -> {
                // An id reaches the brand branches only if it is listed in targetProductIds; both
                // the inner else and the outer else fall back to legacyFallback.
                if (identity.id in BrandUiRegistry.targetProductIds) {
                    when (identity.id) {
                        // ULTA reuses the registry's shared ulta theme, the same one that
                        // static-config logins and unknown flavors receive.
                        ProductId.ULTA -> brandUiRegistry.ulta()
                        // UBOOST uses a dark scheme built from VpnnPalette and UltaTypography with
                        // the default text styles. Accent and secondary radii are 24.dp and the
                        // tertiary radius is 50.dp. All four subscription fields get one colour.
                        ProductId.UBOOST -> brandUiRegistry.brandTheme(
                            colorScheme = darkColorScheme(
                                primary = VpnnPalette.Red,
                                onPrimary = VpnnPalette.White,
                                secondary = VpnnPalette.White,
                                onSecondary = VpnnPalette.Black,
                                tertiary = VpnnPalette.DarkGray,
                                onTertiary = VpnnPalette.White,
                                tertiaryContainer = VpnnPalette.DarkGray,
                                onTertiaryContainer = VpnnPalette.White,
                                background = VpnnPalette.Black,
                                onBackground = VpnnPalette.White,
                            ),
                            logoRes = R.drawable.brand_logo_uboost,
                            typography = UltaTypography,
                            textStyles = defaultBrandTextStyles(),
                            metrics = brandUiRegistry.brandMetrics(
                                accentButtonRadius = 24.dp,
                                secondButtonRadius = 24.dp,
                                tertiaryButtonRadius = 50.dp,
                            ),
                            buttonPrimary = VpnnPalette.White,
                            onButtonPrimary = VpnnPalette.Red,
                            subscriptionColors = BrandSubscriptionColors(
                                guest = Color(0xFF8F8F8F),
                                premium = Color(0xFF8F8F8F),
                                trial = Color(0xFF8F8F8F),
                                expired = Color(0xFF8F8F8F),
                            ),
                        )
                        ProductId.NARUZHU -> {
                            // The scheme is held in a local so the subscription colours below can
                            // reuse its onBackground for all four fields.
                            val colorScheme = darkColorScheme(
                                primary = Color(0xFFFFD600),
                                onPrimary = Color(0xFF000000),
                                secondary = Color(0xFFFFFFFF),
                                onSecondary = Color(0xFF000000),
                                tertiary = Color(0xFF121212),
                                onTertiary = Color(0xFFBDBDBD),
                                tertiaryContainer = Color(0xFF121212),
                                onTertiaryContainer = Color(0xFFBDBDBD),
                                background = Color(0xFF000000),
                                onBackground = Color(0xFFFFFFFF),
                            )
                            // Naruzhu uses the stock Material3 Typography() and a uniform 4.dp
                            // radius for every button kind.
                            brandUiRegistry.brandTheme(
                                colorScheme = colorScheme,
                                logoRes = R.drawable.brand_logo_naruzhu,
                                typography = Typography(),
                                textStyles = defaultBrandTextStyles(),
                                metrics = brandUiRegistry.brandMetrics(
                                    accentButtonRadius = 4.dp,
                                    secondButtonRadius = 4.dp,
                                    tertiaryButtonRadius = 4.dp,
                                ),
                                buttonPrimary = Color(0xFFFFFFFF),
                                onButtonPrimary = Color(0xFFFFD600),
                                subscriptionColors = BrandSubscriptionColors(
                                    guest = colorScheme.onBackground,
                                    premium = colorScheme.onBackground,
                                    trial = colorScheme.onBackground,
                                    expired = colorScheme.onBackground,
                                ),
                            )
                        }
                        ProductId.SOTKA -> {
                            // Sotka is the only light scheme here. Its tertiaryContainer is
                            // transparent, so whatever lies behind a tertiary container shows
                            // through.
                            val colorScheme = lightColorScheme(
                                primary = VpnnPalette.Yellow,
                                onPrimary = VpnnPalette.Black,
                                secondary = VpnnPalette.White,
                                onSecondary = VpnnPalette.Black,
                                tertiary = VpnnPalette.White,
                                onTertiary = VpnnPalette.Black,
                                tertiaryContainer = Color.Transparent,
                                onTertiaryContainer = Color(0xFF2A2A2A),
                                background = VpnnPalette.White,
                                onBackground = VpnnPalette.Black,
                            )
                            // Sotka alone supplies its own BrandTextStyles instead of
                            // defaultBrandTextStyles(), and alone sets buttonCornerRadius and
                            // buttonBorderColor. screenTitle is 24.sp PressStart with a black
                            // shadow offset 2px right and 2px down. screenContent and label use
                            // PlexMono at 16.sp W500 and 14.sp W700. button is 16.sp
                            // PressStart.
                            brandUiRegistry.brandTheme(
                                colorScheme = colorScheme,
                                logoRes = R.drawable.brand_logo_sotka,
                                typography = SotkaTypography,
                                textStyles = BrandTextStyles(
                                    screenTitle = TextStyle(
                                        fontSize = 24.sp,
                                        fontFamily = PressStart,
                                        shadow = Shadow(
                                            color = Color.Black,
                                            offset = Offset(2f, 2f),
                                        ),
                                    ),
                                    screenContent = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W500, fontFamily = PlexMono),
                                    label = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = PlexMono),
                                    button = TextStyle(fontSize = 16.sp, fontFamily = PressStart),
                                ),
                                metrics = brandUiRegistry.brandMetrics(
                                    accentButtonRadius = 12.dp,
                                    secondButtonRadius = 12.dp,
                                    tertiaryButtonRadius = 12.dp,
                                    buttonCornerRadius = 12.dp,
                                ),
                                buttonPrimary = VpnnPalette.Black,
                                onButtonPrimary = VpnnPalette.Yellow,
                                subscriptionColors = BrandSubscriptionColors(
                                    guest = colorScheme.onBackground,
                                    premium = colorScheme.onBackground,
                                    trial = colorScheme.onBackground,
                                    expired = colorScheme.onBackground,
                                ),
                                buttonBorderColor = Color(0xFFBFBFBF),
                            )
                        }
                        else -> brandUiRegistry.legacyFallback()
                    }
                } else {
                    // Known products outside the target set land here rather than on ulta.
                    // BrandImageProvider instead gives them the golos avatars.
                    brandUiRegistry.legacyFallback()
                }
            }
            is ProductIdentity.UnknownFlavor -> brandUiRegistry.ulta()
        }
    }
}
