/*
 * Turns the session's request id kept by the auth facade's data store into a repository rebind
 * call, and clears the pending-rebind flag once that call succeeds.
 */
package online.calsarex.client.android.keyrebind.domain

import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.keyrebind.data.KeyRebindRepository
import online.calsarex.client.android.main.domain.MainUseCase

class UseCase(
    val repository: KeyRebindRepository,
    val authFacade: AuthFacadeImpl,
    val mainUseCase: MainUseCase,
    val deletedRequestPolicy: DeletedRequestPolicy,
) {

    suspend fun rebindKey(): Result<Unit> {
        // The session's id, as AuthFacadeImpl reads it: the login's key before a stored request id.
        // A missing id returns a failed Result without calling the repository.
        val requestId = authFacade.dataStoreRepository.getUserId()
            ?: return Result.failure(IllegalStateException("missing auth session"))
        return repository.rebindKey(requestId).onSuccess {
            authFacade.dataStoreRepository.setKeyRebindPending(false)
        }
    }

}
