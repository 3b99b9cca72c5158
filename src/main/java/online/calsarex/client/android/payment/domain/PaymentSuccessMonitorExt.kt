/*
 * The watch PaymentSuccessMonitor runs after a web payment page closes: it re-reads the account
 * every 5 seconds, for at most 5 minutes, until the account is paid; then the in-app review is
 * asked for.
 */
package online.calsarex.client.android.payment.domain

import kotlinx.coroutines.delay
import online.calsarex.client.android.main.domain.Status

suspend fun PaymentSuccessMonitor.awaitPaymentSuccess() {
    repeat(60) {
        if (useCase.refreshAccountSnapshot()?.status == Status.PAID) {
            appReviewUseCase.repo.setAppReviewPending(true)
            return
        }
        delay(5_000)
    }
}
