/*
 * Guest mode and the guest's free-time counters, and the check before opening support: an account
 * login or a guest goes on (support's entry point has a page of its own for guests), a static
 * config has no backend account, no login must log in first.
 */
package online.calsarex.client.android.core

import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState

class GuestRoleUseCase(
    private val dataStoreRepository: DataStoreRepository,
    private val authFacade: AuthFacadeImpl,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    /** Read off the main thread: it waits for the data store. */
    val isGuestRole: Boolean
        get() = runBlocking { isGuestMode() }

    suspend fun isGuestMode(): Boolean = dataStoreRepository.isGuestMode()

    suspend fun setGuestMode(enabled: Boolean) = authFacade.setGuestMode(enabled)

    suspend fun getGuestFreeMillis(): Long = dataStoreRepository.getGuestFreeMillis()

    suspend fun getGuestFreeMillisUpdatedAt(): Long = dataStoreRepository.getGuestFreeMillisUpdatedAt()

    suspend fun saveGuestFreeMillis(millis: Long) = dataStoreRepository.saveGuestFreeMillis(millis)

    suspend fun getGuestFreeEpochDay(): Long = dataStoreRepository.getGuestFreeEpochDay()

    suspend fun saveGuestFreeEpochDay(epochDay: Long) = dataStoreRepository.saveGuestFreeEpochDay(epochDay)

    suspend fun execute(
        onSuccess: suspend () -> Unit,
        onBackendAccountUnavailable: suspend () -> Unit,
        onLoginRequired: suspend () -> Unit,
        onInternalError: suspend (InternalError) -> Unit,
    ) {
        val state = try {
            authFacade.getState()
        } catch (e: Exception) {
            onInternalError(InternalError(e.javaClass.simpleName))
            return
        }
        when (state) {
            is AuthState.AuthorizedRequest, AuthState.Guest -> onSuccess()
            is AuthState.AuthorizedStaticConfig -> onBackendAccountUnavailable()
            AuthState.Empty -> onLoginRequired()
        }
    }

    class InternalError(val code: String)
}
