/*
 * Read access to remote config values by key.
 */
package awg.share.remoteconfig

interface RemoteConfigInterface {
    fun getString(key: String): String

    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long
}
