/*
 * Helpers that configure a ktor client from a Koin scope: one sets default request headers, and
 * the other hands the engine the container's OkHttpClient.
 */
package vpn.log

import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import online.calsarex.client.android.core.DeviceIdRepositoryImpl
import online.calsarex.client.android.core.UserAgentRepositoryImpl
import org.koin.core.scope.Scope

/** Adds the User-Agent, device id and supported AWG version headers to a request. */
fun Scope.applyDefaultHeaders(builder: DefaultRequest.DefaultRequestBuilder) {
    val appConfig = get<UserAgentRepositoryImpl>().activeAppConfigProvider.appConfig
    // With no active config, or any null link in the chain, the suffix falls back to "golos".
    val configSuffix = appConfig?.product?.identity?.configSuffix ?: "golos"
    builder.header("User-Agent", "$configSuffix-android/1.10.0.115")
    val deviceIdRepository = get<DeviceIdRepositoryImpl>()
    // runBlocking blocks the calling thread until the device id is read, on every call.
    builder.header("X-Device-Id", runBlocking { deviceIdRepository.getDeviceId() })
    builder.header("X-Supported-Awg-Version", "2.1")
}

/** Makes the ktor engine reuse the OkHttpClient from the container. */
fun Scope.usePreconfiguredOkHttpClient(config: OkHttpConfig) {
    config.preconfigured = get<OkHttpClient>()
}
