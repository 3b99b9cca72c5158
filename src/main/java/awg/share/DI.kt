/*
 * Koin module of the shared layer: JSON, the settings DataStore and its repository, language,
 * remote config sources and product capabilities.
 */
package awg.share

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.ConnectionsConfigMapper
import awg.share.remoteconfig.FirebaseRemoteConfigSource
import awg.share.remoteconfig.RemoteConfigRepository
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import vpn.log.settingsDataStoreFile

/**
 * Each definition here is a singleton built on its first get. singleOf fills constructor
 * parameters from these same definitions by type, so DataStoreRepository receives the
 * DataStore<Preferences> declared below and RemoteConfigRepository the Firebase source.
 */
val shareModule: Module = module {
    // Decoding skips fields the target classes don't declare instead of failing.
    single { Json { ignoreUnknownKeys = true } }
    // DataStore allows only one active instance per file in a process, so this definition has to
    // stay single.
    single<DataStore<Preferences>> { PreferenceDataStoreFactory.create { settingsDataStoreFile() } }
    singleOf(::DataStoreRepository)
    singleOf(::LanguageStore)
    singleOf(::LocalizationContextUtils)
    // Wraps the Firebase remote config instance, which RemoteConfigRepository then receives by
    // type.
    single { FirebaseRemoteConfigSource(Firebase.remoteConfig) }
    singleOf(::RemoteConfigRepository)
    singleOf(::ConnectionsConfigMapper)
    singleOf(::ProductCapabilitiesImpl)
}
