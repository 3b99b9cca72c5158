/*
 * Defines the app's font families and three Material 3 type scales (Ulta, Sotka, Golos), plus
 * brand text styles and accessors that read the active brand theme from composition. Ulta sets
 * five slots on the default family. Sotka sets only a family. Golos copies every Ulta slot and
 * swaps in Wix Madefor Text. Composable accessors resolve typography and text styles from
 * LocalBrandUiTheme, so they follow whichever theme is provided above the caller.
 */
package online.calsarex.client.android.uikit

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import one.golos.client.android.R

import online.calsarex.client.android.uikit.brand.BrandTextStyles
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme

/**
 * Only a Normal face exists, so any weight requested from this family is matched to that single
 * regular font.
 */
val PressStart = FontFamily(
    Font(R.font.press_start_2p_regular, FontWeight.Normal),
)

/**
 * Has no Normal face. A style asking for FontWeight.Normal is matched to the nearest available
 * weight, Medium or Bold, by Compose's font matching.
 */
val PlexMono = FontFamily(
    Font(R.font.ibm_plex_mono_medium, FontWeight.Medium),
    Font(R.font.ibm_plex_mono_bold, FontWeight.Bold),
)

/**
 * Four weights from Normal to Bold. Heavier requests such as ExtraBold fall back to Bold, the
 * closest lighter face.
 */
val WixMadeforText = FontFamily(
    Font(R.font.wix_madefor_text_regular, FontWeight.Normal),
    Font(R.font.wix_madefor_text_medium, FontWeight.Medium),
    Font(R.font.wix_madefor_text_semibold, FontWeight.SemiBold),
    Font(R.font.wix_madefor_text_bold, FontWeight.Bold),
)

private val GeologicaFamily = FontFamily(
    Font(R.font.ibm_geologica_light, FontWeight.Light),
    Font(R.font.ibm_geologica_medium, FontWeight.Medium),
    Font(R.font.ibm_geologica_bold, FontWeight.Bold),
)

private val DelightFamily = FontFamily(
    Font(R.font.delight_regular, FontWeight.Normal),
    Font(R.font.delight_medium, FontWeight.Medium),
    Font(R.font.delight_black, FontWeight.Black),
)

private val MadenaFamily = FontFamily(
    Font(R.font.rl_madena_variable, FontWeight.Normal),
)

private val SofiaSansFamily = FontFamily(
    Font(R.font.sofia_sans_extra_condensed_medium, FontWeight.Medium),
)

private val RobotoFamily = FontFamily(
    Font(R.font.roboto_medium, FontWeight.Medium),
)

/**
 * The platform's system family, so the Ulta styles render in the device font.
 */
private val DefaultFamily = FontFamily.Default

/**
 * Ulta styles set only size, weight and family. Line height and letter spacing stay unspecified
 * rather than taking Material defaults.
 */
private val UltaHeadlineSmall = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = DefaultFamily,
)

private val UltaBodyLarge = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = DefaultFamily,
)

private val UltaBodySmall = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = DefaultFamily,
)

private val UltaLabelLarge = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = DefaultFamily,
)

private val UltaLabelMedium = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.ExtraBold,
    fontFamily = DefaultFamily,
)

/**
 * Only five slots are overridden. Every other slot keeps the Material 3 default style, which the
 * Golos copies below rely on.
 */
val UltaTypography = Typography(
    headlineSmall = UltaHeadlineSmall,
    bodyLarge = UltaBodyLarge,
    bodySmall = UltaBodySmall,
    labelLarge = UltaLabelLarge,
    labelMedium = UltaLabelMedium,
)

/**
 * Each Sotka style sets only the family, so size, weight and line height stay unspecified and
 * resolve from the text defaults at layout.
 */
private val SotkaDisplayLarge = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaDisplayMedium = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaDisplaySmall = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaHeadlineLarge = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaHeadlineMedium = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaHeadlineSmall = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaTitleLarge = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaTitleMedium = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaTitleSmall = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaLabelLarge = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaLabelMedium = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaLabelSmall = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaBodyLarge = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaBodyMedium = TextStyle(
    fontFamily = PlexMono,
)

private val SotkaBodySmall = TextStyle(
    fontFamily = PlexMono,
)

/**
 * All fifteen slots are replaced, so none of the Material 3 default sizes survive in this scale.
 */
val SotkaTypography = Typography(
    displayLarge = SotkaDisplayLarge,
    displayMedium = SotkaDisplayMedium,
    displaySmall = SotkaDisplaySmall,
    headlineLarge = SotkaHeadlineLarge,
    headlineMedium = SotkaHeadlineMedium,
    headlineSmall = SotkaHeadlineSmall,
    titleLarge = SotkaTitleLarge,
    titleMedium = SotkaTitleMedium,
    titleSmall = SotkaTitleSmall,
    labelLarge = SotkaLabelLarge,
    labelMedium = SotkaLabelMedium,
    labelSmall = SotkaLabelSmall,
    bodyLarge = SotkaBodyLarge,
    bodyMedium = SotkaBodyMedium,
    bodySmall = SotkaBodySmall,
)

// Golos reuses the Ulta styles with the Wix Madefor Text family
private val GolosDisplayLarge = UltaTypography.displayLarge.copy(
    fontFamily = WixMadeforText,
)

/**
 * These copies read UltaTypography during top-level initialization, which runs in declaration
 * order. Moving them above UltaTypography would read it before it is set.
 */
private val GolosDisplayMedium = UltaTypography.displayMedium.copy(
    fontFamily = WixMadeforText,
)

private val GolosDisplaySmall = UltaTypography.displaySmall.copy(
    fontFamily = WixMadeforText,
)

private val GolosHeadlineLarge = UltaTypography.headlineLarge.copy(
    fontFamily = WixMadeforText,
)

private val GolosHeadlineMedium = UltaTypography.headlineMedium.copy(
    fontFamily = WixMadeforText,
)

private val GolosHeadlineSmall = UltaTypography.headlineSmall.copy(
    fontFamily = WixMadeforText,
)

private val GolosTitleLarge = UltaTypography.titleLarge.copy(
    fontFamily = WixMadeforText,
)

private val GolosTitleMedium = UltaTypography.titleMedium.copy(
    fontFamily = WixMadeforText,
)

private val GolosTitleSmall = UltaTypography.titleSmall.copy(
    fontFamily = WixMadeforText,
)

private val GolosLabelLarge = UltaTypography.labelLarge.copy(
    fontFamily = WixMadeforText,
)

private val GolosLabelMedium = UltaTypography.labelMedium.copy(
    fontFamily = WixMadeforText,
)

private val GolosLabelSmall = UltaTypography.labelSmall.copy(
    fontFamily = WixMadeforText,
)

private val GolosBodyLarge = UltaTypography.bodyLarge.copy(
    fontFamily = WixMadeforText,
)

private val GolosBodyMedium = UltaTypography.bodyMedium.copy(
    fontFamily = WixMadeforText,
)

private val GolosBodySmall = UltaTypography.bodySmall.copy(
    fontFamily = WixMadeforText,
)

/**
 * Worked example: labelMedium becomes 12sp ExtraBold in WixMadeforText. That family has no
 * ExtraBold, so it renders with the Bold face.
 */
val GolosTypography = Typography(
    displayLarge = GolosDisplayLarge,
    displayMedium = GolosDisplayMedium,
    displaySmall = GolosDisplaySmall,
    headlineLarge = GolosHeadlineLarge,
    headlineMedium = GolosHeadlineMedium,
    headlineSmall = GolosHeadlineSmall,
    titleLarge = GolosTitleLarge,
    titleMedium = GolosTitleMedium,
    titleSmall = GolosTitleSmall,
    labelLarge = GolosLabelLarge,
    labelMedium = GolosLabelMedium,
    labelSmall = GolosLabelSmall,
    bodyLarge = GolosBodyLarge,
    bodyMedium = GolosBodyMedium,
    bodySmall = GolosBodySmall,
)

/**
 * Styles carry no font family, so they use the default family. A new BrandTextStyles is built on
 * every call.
 */
fun defaultBrandTextStyles(): BrandTextStyles = BrandTextStyles(
    screenTitle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.SemiBold),
    screenContent = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    label = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
    button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
)

/**
 * Reads LocalBrandUiTheme, so it must be called from composition. Callers recompose when the
 * provided theme changes.
 */
val vpnnTypography: Typography
    @Composable
    get() = LocalBrandUiTheme.current.typography

/**
 * The Typography receiver is ignored. The result always comes from the current brand theme,
 * whatever scale it is called on.
 */
val Typography.screenTitleText: TextStyle
    @Composable
    get() = LocalBrandUiTheme.current.textStyles.screenTitle

val Typography.screenContentText: TextStyle
    @Composable
    get() = LocalBrandUiTheme.current.textStyles.screenContent

/**
 * Unlike the accessors around it, this is not composable and ignores the brand theme. It returns a
 * fixed 12sp SemiBold default-family style, built anew on every access.
 */
val Typography.smallText: TextStyle
    get() = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold)

/**
 * Like screenTitleText, the receiver is ignored and the button style comes from the brand theme
 * provided in composition.
 */
val Typography.buttonText: TextStyle
    @Composable
    get() = LocalBrandUiTheme.current.textStyles.button
