/*
 * The account data saved after a login: paid-until time in epoch seconds, payment link, public
 * request id, status and user. Stored as JSON in the data store.
 */
package awg.share.data_store.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginInfo(
    @JvmField val paidUntil: Long,
    @JvmField val paymentLink: String?,
    @JvmField val publicRequestId: String,
    @JvmField val isBrandNew: Boolean,
    @JvmField val simplifiedStatus: String?,
    @JvmField val user: User?,
    @JvmField val autoRenewal: Boolean,
)

@Serializable
data class User(@JvmField val email: String?)
