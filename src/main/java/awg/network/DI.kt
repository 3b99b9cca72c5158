/*
 * Registers the shared network stack in Koin: the DNS resolver, the OkHttpClient and the Ktor HTTP
 * client over it, each built by NetworkDiLambda2; and the endpoint and response mapper the APIs take.
 */
package awg.network

import io.ktor.client.HttpClient
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.koin.dsl.module

val networkModule = module {
    single<Dns> { NetworkDiLambda2(0)(this, it) as Dns }
    single<OkHttpClient> { NetworkDiLambda2(28)(this, it) as OkHttpClient }
    single<HttpClient> { NetworkDiLambda2(29)(this, it) as HttpClient }
    factory { Endpoint(get()) }
    factory { Mapper(get()) }
}
