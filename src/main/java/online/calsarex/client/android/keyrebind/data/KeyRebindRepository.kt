/*
 * Rebinds a key through the Api; a non-2xx answer becomes the typed error of awg.network.Mapper
 * (for example ApiException.RequestDeleted) inside the failed Result.
 */
package online.calsarex.client.android.keyrebind.data

import awg.network.Mapper
import io.ktor.http.isSuccess

class KeyRebindRepository(
    val api: Api,
    val mapper: Mapper,
) {
    suspend fun rebindKey(requestId: String): Result<Unit> = runCatching {
        val response = api.rebindKey(requestId)
        if (!response.status.isSuccess()) {
            mapper.mapErrorCodeResponse(response)
        }
    }
}
