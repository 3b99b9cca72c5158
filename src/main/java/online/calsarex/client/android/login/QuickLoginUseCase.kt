/*
 * Checks a quick-login code on the IO dispatcher. When the server returns a login result, it maps
 * that result to an account model and stores it as an existing account.
 */
package online.calsarex.client.android.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.data.AccountRepository

import vpn.log.VpnLog

class QuickLoginUseCase(
    val repository: LoginRepository,
    val remoteConfig: RemoteConfigRepository,
    val mapper: LoginMapper,
    val accountRepository: AccountRepository,
    val vpnLog: VpnLog
) {

    suspend fun checkLoginStatus(login: String) = withContext(Dispatchers.IO) {
        repository.checkQuickLogin(login).mapCatching {
          // A response without request becomes a failed Result through mapCatching, which also
          // catches exceptions from the mapper or setAccount.
          val response = it ?: throw IllegalStateException()
          mapper.mapFromLoginResult(response).also { accountRepository.setAccount(it, isNew = false) }
        }
    }
}
