/*
 * Holds one Compose color per subscription state as an immutable value. Equality, hashing and the
 * text form are defined over the four fields in declaration order.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.ui.graphics.Color

/**
 * Brand colors for each subscription state: guest, premium, trial and expired.
 */
data class BrandSubscriptionColors(
    val guest: Color,
    val premium: Color,
    val trial: Color,
    val expired: Color,
)
