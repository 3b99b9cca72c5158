package online.calsarex.client.android.changeserver.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.feature.changeserver.navigation.ChangeServerNavCommand
import awg.feature.changeserver.presentation.ChangeServerAction
import awg.feature.changeserver.presentation.ChangeServerVM
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.PeerAddress
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import vpn.log.LogFiles

/** Change server from its screen: the stand-in moves the key, the log tells, the server IP goes. */
@RunWith(RobolectricTestRunner::class)
class ChangeServerUseCaseImplTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun confirmMovesTheKeyAndDropsTheServerIp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        setRemoteConfig(context, mapOf("vpn_connections_android" to CONNECTIONS))
        val id = signIn("move@example.com").publicRequestId
        val store = getKoin().get<DataStoreRepository>()
        runBlocking {
            store.saveSelectedCountryCode("NL")
            // The peer has both a client and a server IP, so the test can see Confirm drop only
            // the server one.
            store.savePeerAddress(PeerAddress("10.8.0.2", "203.0.113.5"))
            assertTrue(getKoin().get<ChangeServerUseCaseImpl>().isChangeServerAvailable())
        }

        val vm = getKoin().get<ChangeServerVM>()
        vm.onAction(ChangeServerAction.Confirm)
        // navigationFlow stays null until the change finishes, so its first non-null value marks
        // completion.
        waitFor { vm.navigationFlow.value != null }
        assertEquals(ChangeServerNavCommand.NavigateToMain, vm.navigationFlow.value)
        assertTrue(TestBackend.server.logLines().any { "change server for $id in NL (key_type awg): true" in it })
        val peer = runBlocking { store.getPeerAddress() }!!
        assertEquals("10.8.0.2", peer.clientIP)
        assertNull(peer.serverIP)
        val log = getKoin().get<LogFiles>().mainFile
        // The app log is written in the background, so both the file's existence and its text are
        // polled.
        waitFor { log.exists() && "server_changed" in log.readText() }
    }

    @Test
    fun anUnknownKeyIsNeitherOfferedNorMoved() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        setRemoteConfig(context, mapOf("vpn_connections_android" to CONNECTIONS))
        val store = getKoin().get<DataStoreRepository>()
        runBlocking {
            store.saveRequestId("no-such-key")
            store.savePeerAddress(PeerAddress("10.8.0.2", "203.0.113.5"))
            assertFalse(getKoin().get<ChangeServerUseCaseImpl>().isChangeServerAvailable())
        }
        val vm = getKoin().get<ChangeServerVM>()
        vm.onAction(ChangeServerAction.Confirm)
        waitFor { TestBackend.server.logLines().any { "change-server -> 404" in it } && !vm.uiState.value.isLoading }
        assertNull(vm.navigationFlow.value)
        // After the failed change, the server IP is still the one stored.
        assertEquals("203.0.113.5", runBlocking { store.getPeerAddress() }!!.serverIP)
    }

    private companion object {
        const val CONNECTIONS = """[{"title":"Standard","relative_path":"client-api/v1/get-awg-config?key_type=awg","type_key":"standard"}]"""
    }
}
