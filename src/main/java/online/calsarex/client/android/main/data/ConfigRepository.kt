/*
 * Fetches one country's VPN config through MainApi and maps it, keeping any failure inside a
 * Result.
 */
package online.calsarex.client.android.main.data

import awg.network.ConfigResponse
import awg.network.Mapper
import io.ktor.client.statement.HttpResponse
import online.calsarex.client.android.main.MainApi

class ConfigRepository(
    private val api: MainApi,
    private val mapper: Mapper,
) {
    /**
     * Errors from the request or the mapping come back as a failure Result, not as a thrown
     * exception.
     */
    suspend fun getVpnConfig(countryCode: String, requestBody: Map<String, String>): Result<ConfigResponse> = runCatching {
        api.getVpnConfig(countryCode, requestBody).let { mapper.mapConfigResponse(it as HttpResponse) }
    }
}
