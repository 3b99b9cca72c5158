/*
 * Response body whose request field is decoded as a LoginResponse.
 */
package online.calsarex.client.android.profile.data.model

import kotlinx.serialization.Serializable
import online.calsarex.client.android.login.LoginResponse

@Serializable
data class SetFreeStatusResponse(
    val request: LoginResponse
)
