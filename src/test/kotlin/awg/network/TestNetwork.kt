/*
 * Test helpers: remote-config values set on the started app the way TestBackend.pointApp sets
 * api_base_url (Remote Config defaults), and a loopback server for the replies the stand-in never
 * sends (426 AppUpdateRequired, 5xx, bodies outside the envelope, 404 on a VLESS key).
 */
package awg.network

import android.content.Context
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import org.robolectric.Shadows.shadowOf

fun setRemoteConfig(context: Context, values: Map<String, String>) {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val defaults = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults) +
        ("api_base_url" to TestBackend.server.baseUrl) + values
    remoteConfig.setDefaultsAsync(defaults)
    val deadline = System.currentTimeMillis() + 10_000
    while (values.any { (k, v) -> remoteConfig.getString(k) != v }) {
        check(System.currentTimeMillis() < deadline) { "remote-config defaults not applied" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** A loopback HTTP server answering every request with the status and body set in [reply]. */
class FixedReplyServer {
    @Volatile
    var reply = 200 to ""

    @Volatile
    var lastHeaders: com.sun.net.httpserver.Headers? = null

    private val http = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            lastHeaders = exchange.requestHeaders
            val bytes = reply.second.toByteArray()
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)
}
