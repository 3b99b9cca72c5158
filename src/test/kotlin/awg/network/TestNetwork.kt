/*
 * Test helper: starts Koin with the app's shareModule and networkModule, plus the few pieces whose
 * own modules do not build yet (vpnLogModule, coreModule), the API base URL read from baseUrl.
 */
package awg.network

import android.content.Context
import awg.share.product.config.KnownProducts
import awg.share.remoteconfig.RemoteConfigInterface
import awg.share.shareModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import online.calsarex.client.android.core.BaseUrlRepositoryImpl
import online.calsarex.client.android.core.DeviceIdRepositoryImpl
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.UserAgentRepositoryImpl
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.core.remoteconfig.StaticJsonRemoteConfigSource
import online.calsarex.client.android.core.remoteconfig.StaticRemoteConfigOverridePolicy
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import vpn.log.HostShortener
import vpn.log.NoOpVpnLog
import vpn.log.VpnLog

object TestNetwork {
    fun start(context: Context, vararg extra: Module, baseUrl: () -> String = { "" }) {
        // FirebaseLogger (on the logged error paths) needs the default app; the build has no google-services values.
        if (FirebaseApp.getApps(context).isEmpty()) runCatching {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build(),
            )
        }
        val remote = object : RemoteConfigInterface {
            override fun getString(key: String) = if (key == "api_base_url") baseUrl() else ""
            override fun getBoolean(key: String) = false
            override fun getLong(key: String) = 0L
        }
        val pieces = module {
            single<VpnLog> { NoOpVpnLog() }
            single { HostShortener() }
            single { ActiveAppConfigProvider() }
            single { UserAgentRepositoryImpl(get()) }
            single { DeviceIdRepositoryImpl(get()) }
            single { Mapper(get()) }
            single {
                Endpoint(
                    BaseUrlRepositoryImpl(
                        get(), RemoteConfigRepository(remote), StaticRemoteConfigOverridePolicy(),
                        StaticJsonRemoteConfigSource(), KnownProducts(),
                    ),
                )
            }
        }
        startKoin {
            androidContext(context)
            modules(listOf(shareModule, networkModule, pieces) + extra)
        }
    }
}

/** Test helper: a loopback HTTP server answering every request with the status and body set in [reply]. */
class FixedReplyServer {
    @Volatile
    var reply = 200 to ""
    private val http = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = reply.second.toByteArray()
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)
}
