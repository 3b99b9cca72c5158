/*
 * The account object the backend returns for a login, a quick login or an account lookup, and the
 * envelopes around it. AccountMapper reads the fields directly.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    @JvmField @SerialName("public_request_id") val publicRequestId: String,
    @JvmField @SerialName("simplified_status") val simplifiedStatus: String,
    @JvmField @SerialName("paid_until") val paidUntil: String? = null,
    @JvmField @SerialName("auto_renewal") val autoRenewal: Boolean = false,
    @JvmField @SerialName("payment_link") val paymentLink: String? = null,
    @JvmField @SerialName("is_brand_new") val isBrandNew: Boolean = false,
    @JvmField val user: UserResponse? = null,
)

object LoginResponseSerializer : KSerializer<LoginResponse> by LoginResponse.serializer()

/** Reply `data` of check-email-otp and get-request. */
@Serializable
data class LoginResponseData(val request: LoginResponse)

/** Reply `data` of check-quick-login: request stays null until the code is confirmed. */
@Serializable(with = QuickLoginCheckResponseSerializer::class)
data class QuickLoginCheckResponse(val request: LoginResponse?)

/** Reply `data` of create-quick-login. */
@Serializable
data class QuickLoginCreateResponse(@SerialName("quick_login") val quickLoginData: QuickLoginCreateData)

@Serializable
data class QuickLoginCreateData(
    val code: String,
    /** ISO-8601 time with offset at which the code expires (read by vpn.log.SuspendBlock id 5). */
    @SerialName("expires_at") val expiresAt: String,
)
