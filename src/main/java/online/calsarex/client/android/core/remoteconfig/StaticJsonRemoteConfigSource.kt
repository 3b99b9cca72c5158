/*
 * Remote config values taken from the static app-config JSON, by key; empty until loaded.
 */
package online.calsarex.client.android.core.remoteconfig

class StaticJsonRemoteConfigSource {
    @JvmField
    @Volatile
    var entries: Map<String, String> = emptyMap()
}
