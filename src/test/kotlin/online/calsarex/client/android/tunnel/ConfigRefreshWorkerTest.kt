/*
 * Background config refresh in the started app: with is_background_config_refresh_enabled on, an
 * AWG connect enqueues the unique periodic work. WorkManager starts through the app's startup
 * initializers, as on a device.
 */
package online.calsarex.client.android.tunnel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import online.calsarex.client.android.connectTunnel
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class ConfigRefreshWorkerTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun refreshIsEnqueuedWhenEnabled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val tunnel = connectTunnel(app, "refresh@example.com", mapOf("is_background_config_refresh_enabled" to true, "config_refresh_interval_minutes" to 15))
        val work = WorkManager.getInstance(app)
        waitFor { work.getWorkInfosForUniqueWork("config_refresh_work").get().isNotEmpty() }
        assertEquals(VpnTunnelState.UP, tunnel.tunnelState.value)
    }
}
