/*
 * Checks, in one ordered run against the started app's Koin graph, which destination
 * SupportEntryPointUseCase resolves as state builds up. With is_support_upsale_enabled switched
 * on, it expects the FAQ while nothing else applies, the disconnect warning once the tunnel is up,
 * and the upsale once guest mode is also set. Each step keeps the state of the earlier ones, so
 * the order of the three checks matters.
 */
package online.calsarex.client.android.support.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination
import online.calsarex.client.android.support.navigation.SupportFaqDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VpnnTunnel
import org.amnezia.awg.backend.Tunnel
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

/** The first support screen: FAQ, the disconnect warning while connected, the upsale for a guest. */
@RunWith(RobolectricTestRunner::class)
class SupportEntryPointUseCaseTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun entryFollowsGuestFlagsAndTunnel() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        setRemoteConfig(context, mapOf("is_support_upsale_enabled" to "true"))
        val useCase = getKoin().get<SupportEntryPointUseCase>()
        assertSame(SupportFaqDestination.INSTANCE, useCase.resolveDestination())

        // The UP state reaches TunnelManager asynchronously, so the test waits for its tunnelState
        // before asking again; asking at once could still resolve the FAQ.
        getKoin().get<VpnnTunnel>().onStateChange(Tunnel.State.UP)
        waitFor { getKoin().get<TunnelManager>().tunnelState.value == VpnTunnelState.UP }
        assertSame(SupportDisconnectWarningDestination.INSTANCE, useCase.resolveDestination())

        // The tunnel is still up here, so the upsale result shows guest mode taking precedence
        // over the disconnect warning.
        getKoin().get<DataStoreRepository>().setGuestMode(true)
        assertSame(SupportUpsaleDestination.INSTANCE, useCase.resolveDestination())
    }
}
