/*
 * The Quick Settings tile in the started app: it shows the tunnel's state and a tap on the active
 * tile brings the tunnel down and shows it inactive at once.
 */
package online.calsarex.client.android

import android.service.quicksettings.Tile
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class QuickTileServiceTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun tileShowsAndTogglesTheTunnel() {
        val tunnel = connectTunnel(ApplicationProvider.getApplicationContext(), "tile@example.com")
        val tile = Robolectric.buildService(QuickTileService::class.java).create().get()
        tile.onStartListening()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        tile.onClick()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state) // the panel still open
        waitFor { tunnel.tunnelState.value == VpnTunnelState.DOWN }
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }
}
