/*
 * What the network verifier reads its settings from: remote config, and the data store for the
 * device id.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.data_store.DataStoreRepository
import awg.share.remoteconfig.RemoteConfigInterface

class AwgNetworkVerifierConfigSource(
    val remoteConfig: RemoteConfigInterface,
    val dataStore: DataStoreRepository,
)
