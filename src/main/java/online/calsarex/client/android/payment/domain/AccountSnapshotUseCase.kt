/*
 * Returns the account from AccountRepository by calling getAccountResult with false or true, and
 * turns a failed result into null instead of an error.
 */
package online.calsarex.client.android.payment.domain

import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.domain.AccountInfoDomainModel

class AccountSnapshotUseCase(
    private val accountRepository: AccountRepository,
) {
    suspend fun getAccountSnapshot(): AccountInfoDomainModel? {
        return accountRepository.getAccountResult(false).getOrNull()
    }

    suspend fun refreshAccountSnapshot(): AccountInfoDomainModel? {
        return accountRepository.getAccountResult(true).getOrNull()
    }
}
