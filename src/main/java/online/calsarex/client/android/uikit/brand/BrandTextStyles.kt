/*
 * The four text styles a brand gives its screen titles, screen text, labels and buttons.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.ui.text.TextStyle

data class BrandTextStyles(
    val screenTitle: TextStyle,
    val screenContent: TextStyle,
    val label: TextStyle,
    val button: TextStyle,
)
