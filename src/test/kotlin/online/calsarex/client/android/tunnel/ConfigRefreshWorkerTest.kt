/*
 * Background config refresh in the started app: with is_background_config_refresh_enabled on, an
 * AWG connect enqueues the unique periodic work; a run after the key was deleted on the server brings
 * the tunnel down and cancels the work. WorkManager starts through the app's startup initializers,
 * as on a device.
 */
package online.calsarex.client.android.tunnel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import awg.share.data_store.DataStoreRepository
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.connectTunnel
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class ConfigRefreshWorkerTest {
    @After fun tearDown() = stopKoin()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun connectWithRefresh(email: String): TunnelManager {
        val tunnel = connectTunnel(app, email, mapOf("is_background_config_refresh_enabled" to true, "config_refresh_interval_minutes" to 15))
        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("config_refresh_work").get().isNotEmpty() }
        return tunnel
    }

    @Test
    fun refreshIsEnqueuedWhenEnabled() {
        assertEquals(VpnTunnelState.UP, connectWithRefresh("refresh@example.com").tunnelState.value)
    }

    @Test
    fun deletedKeyBringsTheTunnelDownAndCancelsTheWork() {
        val tunnel = connectWithRefresh("refresh-deleted@example.com")
        serverAccount(await { koin<DataStoreRepository>().getUserId() }!!).status = "deleted"

        val result = await { TestListenableWorkerBuilder<ConfigRefreshWorker>(app).build().doWork() }
        assertEquals(ListenableWorker.Result.failure(), result)
        waitFor {
            tunnel.tunnelState.value == VpnTunnelState.DOWN &&
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("config_refresh_work").get().all { it.state == WorkInfo.State.CANCELLED }
        }
    }
}
