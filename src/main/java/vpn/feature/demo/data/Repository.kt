/*
 * Loads the client's country: calls the geo endpoint and decodes the data section of the reply
 * envelope; error replies become the network mapper's typed exceptions.
 */
package vpn.feature.demo.data

import awg.network.Mapper
import awg.network.ResponseBody
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class Repository(
    private val api: Api,
    private val mapper: Mapper,
) {
    suspend fun getGeoIp(): GeoIpResponse {
        val response = api.getGeoIp() as HttpResponse
        if (!response.status.isSuccess()) mapper.mapErrorCodeResponse(response)
        val body = response.body<ResponseBody>()
        return mapper.decoder.decodeFromString(GeoIpResponse.serializer(), body.data.toString())
    }
}
