/*
 * Request body for an email code request, with the invite code serialized under the key
 * invite_code.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SendEmailRequest(val email: String, val reason: String, @SerialName("invite_code") val inviteCode: String? = null);
