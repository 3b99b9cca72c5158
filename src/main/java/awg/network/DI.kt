/*
 * Registers a single shared Ktor HTTP client, built by HttpClientFactory, in Koin.
 */
package awg.network

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val networkModule = module {
    single {
        HttpClientFactory(androidContext()).create(get())
    }
}
