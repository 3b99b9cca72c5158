/*
 * Remote config values as Firebase Remote Config holds them (fetched values over the defaults).
 */
package awg.share.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigSource(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigInterface {
    override fun getString(key: String): String = remoteConfig.getString(key)

    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    override fun getLong(key: String): Long = remoteConfig.getLong(key)
}
