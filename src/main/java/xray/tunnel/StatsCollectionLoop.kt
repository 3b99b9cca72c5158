/*
 * Once per second until the scope is cancelled, reads tx/rx byte counts from the native tunnel,
 * stores them on the backend adapter, and reposts notification 1 with the new totals.
 */
package xray.tunnel

import android.app.NotificationManager
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.amnezia.awg.hevtunnel.TProxyService

/**
 * Coroutine body of XrayVpnService.startStatsCollection.
 */
internal class StatsCollectionLoop(private val service: XrayVpnService, private val manager: NotificationManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
            while (scope.isActive) {
                // runCatching keeps the loop alive if reading the adapter or building or posting
                // the notification throws, and the one-second delay still runs.
                runCatching {
                        val stats = try {
                            // A null result or a thrown error both fall back to zero counts.
                            TProxyService.TProxyGetStats() ?: longArrayOf(0, 0)
                        } catch (e: Throwable) {
                            Log.e("HevTunnelManager", "Error getting stats", e)
                            longArrayOf(0, 0)
                        }
                        // stats: index 0 = tx, index 1 = rx
                        val rx = if (stats.size > 1) stats[1] else 0L
                        val tx = if (stats.isNotEmpty()) stats[0] else 0L
                        val adapter = service.backendAdapter
                        adapter._rxBytes = rx
                        adapter._txBytes = tx
                        manager.notify(1, service.buildNotification(rx, tx))
                }
                delay(1000)
            }
    }
}
