/*
 * The static app config as remote-config entries: a flat JSON object of string values.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.product.config.SupportPaths
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class AppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val json: Json,
) {
    suspend fun getEntries(supportPaths: SupportPaths): Result<Map<String, String>> = runCatching {
        json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), appConfigApi.getAppConfig(supportPaths))
    }
}
