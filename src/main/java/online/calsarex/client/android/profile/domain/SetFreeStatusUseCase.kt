/*
 * Switches the signed-in account to free status and saves the returned account info locally. It
 * reads the stored request id, then calls the subscription repository. It saves the account only
 * after that call succeeds, so a failed call never overwrites the local copy.
 */
package online.calsarex.client.android.profile.domain

import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.profile.data.SubscriptionRepository

class SetFreeStatusUseCase(
    private val authFacade: AuthFacadeImpl,
    private val subscriptionRepository: SubscriptionRepository,
    private val accountRepository: AccountRepository,
) {

    suspend fun execute(): Result<AccountInfoDomainModel> {
        // A null or blank id fails here, before any network call is made.
        val requestId = authFacade.dataStoreRepository.getUserId()?.takeIf(String::isNotBlank)
            ?: return Result.failure(IllegalStateException("missing auth session"))
        val freeStatusResult = subscriptionRepository.setFreeStatus(requestId)
        if (freeStatusResult.isFailure) {
            return freeStatusResult
        }

        return runCatching {
            val accountInfo = freeStatusResult.getOrThrow()
            accountRepository.saveAccount(accountInfo)
            accountInfo
        }
    }
}
