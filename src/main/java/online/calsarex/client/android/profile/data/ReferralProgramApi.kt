/*
 * Posts a JSON invite-link request and returns the raw HttpResponse unchecked, leaving status
 * handling and body decoding to the caller.
 */
package online.calsarex.client.android.profile.data

import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import online.calsarex.client.android.profile.data.model.GetInviteLinkRequest

class ReferralProgramApi(
    private val endpoint: Endpoint,
    private val httpClient: HttpClient
) {

    suspend fun getInviteLink(body: GetInviteLinkRequest): HttpResponse =
        httpClient.post {
            // The base URL is read on each call, so a change to it applies to the next request.
            url(endpoint.baseUrlRepository.getBaseUrl() + "/client-api/v1/invites/get-invite-link")
            contentType(ContentType.Application.Json)
            setBody(body)
        }
}
