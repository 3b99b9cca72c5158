/*
 * Gives the device id kept in the data store.
 */
package online.calsarex.client.android.core

import awg.share.data_store.DataStoreRepository

class DeviceIdRepositoryImpl(val dataStore: DataStoreRepository) {
    suspend fun getDeviceId(): String = dataStore.getDeviceId()
}
