/*
 * Checks tunnel liveness by calling LivenessApi with a token; a thrown call or any status other
 * than 200 OK becomes a failed Result.
 */
package online.calsarex.client.android.main.data

import io.ktor.http.HttpStatusCode

class LivenessRepository(private val api: LivenessApi, mapper: LivenessMapper) {
    suspend fun probe(token: String): Result<Unit> {
        return runCatching { api.get(token) }
            .mapCatching { response ->
                if (response.status != HttpStatusCode.OK) {
                    error("Tunnel liveness probe failed with HTTP ${response.status.value}")
                }
            }
    }
}
