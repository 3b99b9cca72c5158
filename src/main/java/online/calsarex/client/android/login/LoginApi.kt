/*
 * Login endpoints of the backend under the base URL read at call time: e-mail verification
 * request and code check, quick-login create and check, and the account lookup by public request
 * id. Each call returns the raw HttpResponse; LoginRepository checks the status and decodes it.
 */
package online.calsarex.client.android.login

import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class LoginApi(
    private val endpoint: Endpoint,
    private val httpClient: HttpClient,
) {
    suspend fun requestEmailVerification(body: SendEmailRequest): HttpResponse = post("request-email-verification", body)

    suspend fun checkEmailOtp(body: SendCodeRequest): HttpResponse = post("check-email-otp", body)

    suspend fun createQuickLoginResponse(body: QuickLoginCreateRequest): HttpResponse = post("create-quick-login", body)

    suspend fun checkQuickLoginResponse(body: QuickLoginCheckRequest): HttpResponse = post("check-quick-login", body)

    suspend fun getAccountDataResponse(publicRequestId: String): HttpResponse =
        httpClient.get("${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/get-request") {
            parameter("public_request_id", publicRequestId)
        }

    private suspend inline fun <reified T> post(path: String, body: T): HttpResponse =
        httpClient.post("${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/$path") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
}
