/*
 * Configuration blocks of the shared Koin wiring, chosen by classId; 6 sets up JSON content
 * negotiation for the HTTP client.
 */
package awg.share

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class ShareDiLambda0(private val classId: Int) : (ContentNegotiationConfig) -> Unit {
    override fun invoke(config: ContentNegotiationConfig) {
        config.json(Json { ignoreUnknownKeys = true })
    }
}
