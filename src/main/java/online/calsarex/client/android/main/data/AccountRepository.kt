/*
 * The account of the signed-in request: read from the server (GET /client-api/v1/get-request) or
 * from the stored login data, saved through AuthFacadeImpl as LoginInfo, and made from an e-mail
 * code or a magic key at login.
 */
package online.calsarex.client.android.main.data

import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.LoginInfo
import awg.share.data_store.models.User
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.login.LoginRepository
import online.calsarex.client.android.login.LoginResponseData
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class AccountRepository(
    private val api: MainApi,
    private val apiMapper: Mapper,
    private val loginRepository: LoginRepository,
    private val authFacade: AuthFacadeImpl,
    private val dataStore: DataStoreRepository,
) {
    /**
     * lastOnline true asks the server and saves the answer; false takes the stored account and
     * asks the server only when none is stored.
     */
    suspend fun getAccountResult(lastOnline: Boolean): Result<AccountInfoDomainModel> {
        if (!lastOnline) dataStore.getLoginData()?.let { return Result.success(AccountMapper.map(it)) }
        val requestId = dataStore.getUserId()
            ?: return Result.failure(IllegalStateException("missing auth session"))
        return fetchAccount(requestId).onSuccess { saveAccount(it) }
    }

    /** The account of a magic key's request id, not yet saved. */
    suspend fun fetchMagicAccountResult(apiKey: String): Result<AccountInfoDomainModel> = fetchAccount(apiKey)

    suspend fun verifyCodeResult(login: String, code: String): Result<AccountInfoDomainModel> =
        loginRepository.checkEmailOtp(login, code)
            .mapCatching { AccountMapper.map(it) }
            .onSuccess { setAccount(it, isNew = it.isBrandNew) }

    suspend fun saveAccount(account: AccountInfoDomainModel) {
        authFacade.saveLoginInfo(
            LoginInfo(
                paidUntil = account.paidUntil?.epochSecond ?: 0L,
                paymentLink = account.paymentLink,
                publicRequestId = account.publicRequestId,
                isBrandNew = account.isBrandNew,
                simplifiedStatus = account.simplifiedStatus,
                user = User(account.email),
                autoRenewal = account.autoRenewal,
            ),
        )
    }

    /** Saves a freshly signed-in account; isNew keeps the brand-new flag for the first screens. */
    suspend fun setAccount(account: AccountInfoDomainModel, isNew: Boolean) {
        saveAccount(account.copy(isBrandNew = isNew))
    }

    private suspend fun fetchAccount(requestId: String): Result<AccountInfoDomainModel> =
        runCatching { api.getAccountInfo(requestId) as HttpResponse }
            .mapCatching { response ->
                try {
                    if (response.status.value !in 200..299) {
                        apiMapper.mapErrorCodeResponse(response)
                    }
                    val body = response.body<ResponseBody>()
                    val data = apiMapper.decoder.decodeFromString(LoginResponseData.serializer(), body.data.toString())
                    AccountMapper.map(data.request)
                } catch (e: ApiException) {
                    throw e
                } catch (e: MappingException) {
                    throw e
                } catch (e: NetworkCodeException) {
                    throw e
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText(Charsets.UTF_8))
                    throw MappingException(e.message)
                }
            }
}
