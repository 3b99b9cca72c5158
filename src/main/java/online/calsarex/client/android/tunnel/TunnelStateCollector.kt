/*
 * Keeps the quick settings tile in step with the tunnel: each backend state emission asks the
 * system to start listening to the tile so it reads the new state.
 */
package online.calsarex.client.android.tunnel

import android.content.ComponentName
import android.service.quicksettings.TileService

import online.calsarex.client.android.QuickTileService

// Asks the quick settings tile to refresh on every tunnel state change
internal suspend fun TunnelManager.startStateCollector() {
    backend.tunnelState
        .collect {
            val context = ctxUtils.ctx
            TileService.requestListeningState(
                context,
                ComponentName(context, QuickTileService::class.java),
            )
        }
}
