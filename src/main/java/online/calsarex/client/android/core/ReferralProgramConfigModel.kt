/*
 * The remote "referral_program_config" value: whether the program is on, and its title, subtitle
 * and sharing-text template by language code.
 */
package online.calsarex.client.android.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralProgramConfigModel(
    @SerialName("is_enabled") val isEnabled: Boolean,
    @SerialName("localized_title") val localizedTitle: Map<String, String>,
    @SerialName("localized_subtitle") val localizedSubtitle: Map<String, String>,
    @SerialName("localized_sharing_text_template") val localizedSharingTextTemplate: Map<String, String>,
)
