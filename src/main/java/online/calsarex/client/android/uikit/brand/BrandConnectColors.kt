/*
 * Bundles four Compose colors into an immutable holder. Equality, hashing and the text form all
 * walk the same four fields in the same order, so holders built from equal colors compare equal
 * and hash alike.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.ui.graphics.Color

/**
 * Brand colors of the connect button states.
 */
data class BrandConnectColors(
    val connected: Color,
    val disconnected: Color,
    val disabled: Color,
    val loaderTint: Color,
)
