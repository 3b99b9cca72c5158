/*
 * Gives the shared features the app's remote config.
 */
package awg.share.remoteconfig

class RemoteConfigRepository(val remoteConfig: RemoteConfigInterface)
