/*
 * The app's remote config: a value from the static JSON source when the static config applies
 * and holds the key, else the Firebase value.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.remoteconfig.RemoteConfigInterface

class RemoteConfigProxy(
    private val firebase: RemoteConfigInterface,
    private val staticSource: StaticJsonRemoteConfigSource,
    private val shouldApplyStatic: () -> Boolean,
) : RemoteConfigInterface {
    private fun staticValue(key: String): String? =
        if (shouldApplyStatic()) staticSource.entries[key] else null

    override fun getString(key: String): String = staticValue(key) ?: firebase.getString(key)

    override fun getBoolean(key: String): Boolean =
        staticValue(key)?.toBooleanStrictOrNull() ?: firebase.getBoolean(key)

    override fun getLong(key: String): Long = staticValue(key)?.toLongOrNull() ?: firebase.getLong(key)
}
