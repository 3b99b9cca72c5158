/*
 * A text the profile shows, resolved to a string only in the UI: a literal, a string resource
 * with its format arguments, or the days-left plural (ProfileTextPlural).
 */
package online.calsarex.client.android.profile.domain

import androidx.annotation.StringRes

sealed interface ProfileText {
    data class Literal(val value: String) : ProfileText

    data class Resource @JvmOverloads constructor(@StringRes val resId: Int, val args: List<Any> = emptyList()) : ProfileText
}
