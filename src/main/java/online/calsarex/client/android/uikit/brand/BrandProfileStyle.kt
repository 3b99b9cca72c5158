/*
 * Describes a profile screen's styling as seven Compose colors, two display flags and two sets of
 * items to hide. The class is an immutable holder whose equality, hashing and text form all walk
 * the eleven fields in declaration order, so two styles are equal only when every field matches.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.ui.graphics.Color

data class BrandProfileStyle(
    val background: Color,
    val name: Color,
    val menuContent: Color,
    val cardContainer: Color,
    val cardTitle: Color,
    val cardMessage: Color,
    val cardButtonText: Color,
    val showFooter: Boolean,
    val showTitle: Boolean,
    /** Profile menu actions the brand hides; set equality ignores element order. */
    val hiddenMenuItems: Set<Any>,
    /** Settings rows the brand hides. */
    val hiddenSettingsItems: Set<Any>,
)
