/*
 * Describes one profile menu row: the action it triggers, its label and optional icon, and whether
 * it is drawn at half alpha, which is the default.
 */
package online.calsarex.client.android.profile.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import online.calsarex.client.android.profile.presentation.profile.ProfileMenuItem

data class ProfileMenuItemData(
    val action: ProfileMenuItem,
    @param:StringRes val labelRes: Int,
    @param:DrawableRes val iconRes: Int? = null,
    val isHalfAlpha: Boolean = true
) {

}
