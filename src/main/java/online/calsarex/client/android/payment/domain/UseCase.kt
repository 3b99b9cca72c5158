/*
 * Returns the payment link of the account fetched with getAccountResult(false), or an empty string
 * when the fetch fails or the link is null.
 */
package online.calsarex.client.android.payment.domain

import online.calsarex.client.android.main.data.AccountRepository

class UseCase(
    private val accountRepository: AccountRepository
) {
    suspend fun getPaymentLink(): String {
        return accountRepository.getAccountResult(false).getOrNull()?.paymentLink ?: ""
    }
}
