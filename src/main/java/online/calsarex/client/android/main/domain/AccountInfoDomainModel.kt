/*
 * The account as the screens use it, made by AccountMapper from the stored LoginInfo or from the
 * server's LoginResponse.
 */
package online.calsarex.client.android.main.domain

import java.time.Instant

data class AccountInfoDomainModel(
    val paidUntil: Instant?,
    val paymentLink: String?,
    val publicRequestId: String,
    val isBrandNew: Boolean,
    val status: Status,
    val email: String,
    val autoRenewal: Boolean,
    val simplifiedStatus: String?,
) {
    /** Seconds from now to paidUntil, negative once it has passed; null without a paid period. */
    fun secondsUntilExpiration(now: Instant): Long? =
        paidUntil?.let { it.epochSecond - now.epochSecond }
}
