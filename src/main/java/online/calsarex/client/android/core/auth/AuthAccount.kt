/*
 * The account part of an auth session, taken from the stored login data.
 */
package online.calsarex.client.android.core.auth

data class AuthAccount(
    val paidUntil: Long,
    val paymentLink: String?,
    val publicRequestId: String,
    val simplifiedStatus: String?,
    val email: String?,
    val autoRenewal: Boolean,
)
