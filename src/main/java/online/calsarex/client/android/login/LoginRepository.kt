/*
 * Runs the login API calls (quick-login create and check, account lookup, email verification
 * request and email code check) and returns each outcome as a Result. Every method follows the
 * same path: it trims and checks its inputs, calls LoginApi, and hands any status outside 200 to
 * 299 to the mapper. It then reads the response as a ResponseBody and decodes that envelope's data
 * field into a typed class, from which it returns one field. Any unexpected exception is logged
 * with the request URL and the raw body, then replaced by MappingException. The class holds no
 * state beyond api and apiMapper.
 */
package online.calsarex.client.android.login

import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class LoginRepository(
    val api: LoginApi,
    val apiMapper: Mapper,
) {
    /**
     * runCatching turns every exception thrown inside it into Result.failure, including the ones
     * rethrown by the catch blocks below.
     */
    suspend fun createQuickLogin(): Result<QuickLoginCreateData> = runCatching {
        val response = api.createQuickLoginResponse(QuickLoginCreateRequest.INSTANCE)
        try {
            // The mapper's return value is ignored, so reading the body continues only if
            // mapErrorCodeResponse returns without throwing.
            if (response.status.value !in 200..299) {
                apiMapper.mapErrorCodeResponse(response)
            }
            val payload = response.body<ResponseBody>()

            // The envelope's data element is turned back into a string and decoded a second time
            // with the mapper's decoder, producing the typed response class.
            val data: QuickLoginCreateResponse = apiMapper.decoder.decodeFromString(
                payload.data.toString()
            )
            data.quickLoginData
        } catch (e: ApiException) { throw e }
        catch (e: MappingException) { throw e }
        catch (e: NetworkCodeException) { throw e }
        catch (e: CancellationException) { throw e }
        catch (e: Exception) {
            // This logs the failing request URL and the raw response text, then reports every
            // remaining exception to callers as MappingException.
            FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
            throw MappingException()
        }
    }

    suspend fun checkQuickLogin(code: String): Result<LoginResponse?> {
        // This check runs before runCatching, so a blank code throws IllegalArgumentException
        // straight to the caller instead of returning Result.failure.
        val request = QuickLoginCheckRequest(normalizeRequiredValue(code, "Quick login code"))
        return runCatching {
            val response = api.checkQuickLoginResponse(request)
            try {
                if (response.status.value !in 200..299) {
                    apiMapper.mapErrorCodeResponse(response)
                }
                val payload = response.body<ResponseBody>()

                val data: QuickLoginCheckResponse = apiMapper.decoder.decodeFromString(
                    payload.data.toString()
                )
                data.request
            } catch (e: ApiException) { throw e }
            catch (e: MappingException) { throw e }
            catch (e: NetworkCodeException) { throw e }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
                throw MappingException()
            }
        }
    }

    suspend fun getAccountData(publicId: String): Result<LoginResponse> {
        // As in checkQuickLogin, a blank publicId throws here, outside the Result.
        val requestId = normalizeRequiredValue(publicId, "Public request ID")
        return runCatching {
            val response = api.getAccountDataResponse(requestId)
            try {
                if (response.status.value !in 200..299) {
                    apiMapper.mapErrorCodeResponse(response)
                }
                val payload = response.body<ResponseBody>()

                val data: LoginResponseData = apiMapper.decoder.decodeFromString(
                    payload.data.toString()
                )
                data.request
            } catch (e: ApiException) { throw e }
            catch (e: MappingException) { throw e }
            catch (e: NetworkCodeException) { throw e }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
                throw MappingException()
            }
        }
    }

    suspend fun requestEmailVerification(email: String, promoCode: String?): Result<Unit> {
        val request = SendEmailRequest(
            email = normalizeRequiredValue(email, "Email").lowercase(),
            reason = "",
            inviteCode = promoCode?.trim()?.takeIf { it.isNotEmpty() },
        )
        return runCatching {
            val response = api.requestEmailVerification(request)
            try {
                if (response.status.value !in 200..299) {
                    apiMapper.mapErrorCodeResponse(response)
                }
                // The body is parsed only to confirm it is a valid ResponseBody and the value is
                // discarded, so an unreadable body still ends as MappingException.
                response.body<ResponseBody>()
                Unit
            } catch (e: ApiException) { throw e }
            catch (e: MappingException) { throw e }
            catch (e: NetworkCodeException) { throw e }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
                throw MappingException()
            }
        }
    }

    suspend fun checkEmailOtp(email: String, code: String): Result<LoginResponse> {
        // Both fields are validated before runCatching, so a blank email or code throws
        // IllegalArgumentException rather than returning a failed Result.
        val request = SendCodeRequest(
            email = normalizeRequiredValue(email, "Email").lowercase(),
            code = normalizeRequiredValue(code, "OTP code"),
        )
        return runCatching {
            val response = api.checkEmailOtp(request)
            try {
                if (response.status.value !in 200..299) {
                    apiMapper.mapErrorCodeResponse(response)
                }
                val payload = response.body<ResponseBody>()

                val data: LoginResponseData = apiMapper.decoder.decodeFromString(
                    payload.data.toString()
                )
                data.request
            } catch (e: ApiException) { throw e }
            catch (e: MappingException) { throw e }
            catch (e: NetworkCodeException) { throw e }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
                throw MappingException()
            }
        }
    }

    companion object {
        @JvmStatic
        fun normalizeRequiredValue(value: String, fieldName: String): String {
            val trimmed = value.trim()
            if (trimmed.isNotEmpty()) {
                return trimmed
            }
            throw IllegalArgumentException("$fieldName must not be blank")
        }
    }
}
