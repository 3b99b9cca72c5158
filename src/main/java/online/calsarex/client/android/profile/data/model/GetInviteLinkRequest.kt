/*
 * Request body of invites/get-invite-link; the caller puts the stored request id in it.
 */
package online.calsarex.client.android.profile.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetInviteLinkRequest(
    @SerialName("amneziawg_public_key")
    val amneziawgPublicKey: String,
)
