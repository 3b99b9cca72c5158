/*
 * Signs in against the local test backend, saves a peer address and then creates CommonSupportVM.
 * The view model builds the chat's query string from the stored device id, the email, both
 * addresses of the peer and a report id that the backend also logs. The test checks the whole
 * string in its field order. It then checks that opening the chat starts an activity whose URI is
 * the chat address, a '?' and that string.
 */
package online.calsarex.client.android.support.presentation.support

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.PeerAddress
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Contact support: the app report reaches the stand-in and its id, with the user's details, is in the chat link. */
@RunWith(RobolectricTestRunner::class)
class CommonSupportVMTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun reportIdAndDetailsGoIntoTheChatLink() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.pointApp(context)
        signIn("help@example.com").publicRequestId
        val store = getKoin().get<DataStoreRepository>()
        // The address is saved before the view model exists, so the payload can carry it: the
        // first value becomes clientIP and the second serverIP.
        runBlocking { store.savePeerAddress(PeerAddress("10.8.0.7", "198.51.100.9")) }
        val deviceId = runBlocking { store.getDeviceId() }

        val vm = getKoin().get<CommonSupportVM>()
        // The report id arrives later and ends the payload, so the test waits for its key and then
        // takes everything after it as the id.
        waitFor { "appReportId=" in vm.uiState.value.chatwootPayload }
        val reportId = vm.uiState.value.chatwootPayload.substringAfter("appReportId=")
        assertTrue(TestBackend.server.logLines().any { reportId in it })
        assertEquals(
            "deviceId=$deviceId&email=help@example.com&clientIP=10.8.0.7&serverIP=198.51.100.9&appReportId=$reportId",
            vm.uiState.value.chatwootPayload,
        )

        vm.onAction(SupportAction.OpenChatwoot)
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(vm.uiState.value.chatwoot + "?" + vm.uiState.value.chatwootPayload, opened.dataString)
    }
}
