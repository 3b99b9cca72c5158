/*
 * The Peremen account status the bottom bar and the connect flag follow: none yet, free, expired,
 * a guest with the free time left today, or a trial or premium account with its end.
 */
package online.calsarex.client.android.main.peremen

import java.time.Instant

sealed interface PeremenSubscriptionStatus {
    data object None : PeremenSubscriptionStatus
    data object Expired : PeremenSubscriptionStatus
    data class Guest(val availableFreeMillis: Long) : PeremenSubscriptionStatus
    data class Trial(val paidUntil: Instant?) : PeremenSubscriptionStatus
    data class Premium(val paidUntil: Instant?) : PeremenSubscriptionStatus

    companion object {
        /** The one object that is also the bottom bar's Free. */
        val Free: PeremenSubscriptionStatusFree = PeremenSubscriptionStatusFree
    }
}
