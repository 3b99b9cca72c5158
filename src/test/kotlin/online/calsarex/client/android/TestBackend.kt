/*
 * Test helper: one stand-in server (stubs/server) for the whole test run, HTTP on a free port and
 * HTTPS on 443 for the mirror and API host names (mapped to 127.0.0.1 by stubs/server/hosts), its
 * certificate trusted; and the run setting that points the started app's API base URL at it, with
 * the app's androidx.startup initializers (WorkManager) run as the manifest's provider runs them.
 */
package online.calsarex.client.android

import android.content.Context
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import one.golos.client.android.R
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

object TestBackend {
    private const val HTTPS_STARTED = "stub.server.https"

    val server: StubServer by lazy {
        // A test class in another Robolectric sandbox of this JVM already serves 443 (the same
        // mirror files): this one gets its own backend on HTTP only.
        if (System.getProperty(HTTPS_STARTED) != null) return@lazy StubServer.start(0)
        // Port 443 may be held for a while by another test run on the same machine: wait for it.
        val deadline = System.currentTimeMillis() + 300_000
        var started = runCatching { StubServer.start(0, 443) }
        while (started.isFailure && System.currentTimeMillis() < deadline) {
            Thread.sleep(1000)
            started = runCatching { StubServer.start(0, 443) }
        }
        started.getOrThrow().also {
            System.setProperty(HTTPS_STARTED, "true")
            System.setProperty("javax.net.ssl.trustStore", it.keyStore!!.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }

    /** The app's own Remote Config defaults plus api_base_url = the server, as a run setting. */
    fun pointApp(context: Context) {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val defaults = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults) +
            ("api_base_url" to server.baseUrl)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Waited for to the end: Firebase writes defaults on a thread pool, so a later set could
        // otherwise land first and be overwritten by this one.
        val written = remoteConfig.setDefaultsAsync(defaults)
        val deadline = System.currentTimeMillis() + 10_000
        while (!written.isComplete || remoteConfig.getString("api_base_url") != server.baseUrl) {
            check(System.currentTimeMillis() < deadline) { "remote-config defaults not applied" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
