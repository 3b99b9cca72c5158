/*
 * The data section of the invites/get-invite-link reply: the invite code and its link.
 */
package online.calsarex.client.android.profile.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetInviteLinkResponse(
    @SerialName("invite_code")
    val inviteCode: String,
    @SerialName("invite_link")
    val inviteLink: String,
)
