/*
 * Checks the app's shared HTTP client and how replies become results or typed ApiException,
 * NetworkCodeException and MappingException failures. Most tests talk to the backend that
 * TestBackend.pointApp wires in. Tests that need replies this backend does not produce repoint
 * api_base_url through remote config to a FixedReplyServer. The test sets that server's status and
 * body and reads the last request headers it recorded. pointApp runs before each test, and
 * stopKoin and the server's stop run after it.
 */
package awg.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.login.LoginRepository
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import vpn.demo.presentation.DemoAction
import vpn.demo.presentation.DemoViewModel

/** The shared Ktor client of the started app's networkModule, with the reply envelope read by Mapper and the Api classes. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = TestBackend.server

    /** Gives the replies the stand-in never sends, and shows the request headers. */
    private val fixedServer = FixedReplyServer()

    /**
     * Each test starts a fresh app graph pointed at the test backend.
     */
    @Before
    fun start() = TestBackend.pointApp(context)

    @After
    fun stop() {
        // Both are torn down so the next test's pointApp builds a new graph and this listening
        // port is released.
        stopKoin()
        fixedServer.stop()
    }

    /**
     * A getter, so each access resolves from the current test's Koin graph.
     */
    private val login get() = getKoin().get<LoginRepository>()

    /**
     * setRemoteConfig also re-runs pointApp, so only api_base_url differs from the default setup.
     */
    private fun useFixedServer() = setRemoteConfig(context, mapOf("api_base_url" to fixedServer.url))

    @Test
    fun demoScreenShowsTheCountryReadFromTheEnvelope() {
        val vm = getKoin().get<DemoViewModel>()
        vm.onAction(DemoAction.ButtonAction(1))
        // The view model fills its text asynchronously, so the test waits while running the main
        // looper.
        waitFor { vm.uiState.value.text.isNotEmpty() }

        assertEquals("Unknown (ZZ)", vm.uiState.value.text)
    }

    @Test
    fun everyRequestCarriesTheDefaultHeaders() = runBlocking {
        useFixedServer()
        // The result is ignored; only the headers this request sent are checked.
        login.getAccountData("id")
        val headers = fixedServer.lastHeaders!!

        // Exact values, so a change to the app version or supported AWG version must be mirrored
        // here.
        assertEquals("golos-android/1.10.0.115", headers.getFirst("User-Agent"))
        // The header must carry whatever device id DataStoreRepository currently holds.
        assertEquals(getKoin().get<DataStoreRepository>().getDeviceId(), headers.getFirst("X-Device-Id"))
        assertEquals("2.1", headers.getFirst("X-Supported-Awg-Version"))
    }

    @Test
    fun errorEnvelopesFromTheServerBecomeApiExceptions() = runBlocking {
        val login = login
        // A new address each run, so the account and its device list start empty.
        val email = "net-${System.nanoTime()}@mail.example"
        val invite = login.requestEmailVerification(email, "NOPE0000").exceptionOrNull()
        assertTrue(invite is ApiException.InvalidInviteCode)
        assertEquals("This invite code is not valid", (invite as ApiException).payload)

        // An id the server does not know yields Unknown, with the server's message as payload.
        val unknown = login.getAccountData("00000000-0000-0000-0000-000000000000").exceptionOrNull()
        assertTrue(unknown is ApiException.Unknown)
        assertEquals("Unknown key", (unknown as ApiException).payload)

        // A key is bound to at most 3 devices: the X-Device-Id header of each request is the stored device id.
        login.requestEmailVerification(email, null).getOrThrow()
        // The code is the last word of the newest log line for this address.
        val code = server.logLines().last { it.startsWith("e-mail code for $email") }.substringAfterLast(' ')
        val id = login.checkEmailOtp(email, code).getOrThrow().publicRequestId
        val store = getKoin().get<DataStoreRepository>()
        // Together with the device id used during sign-in these make three devices, each accepted;
        // the fourth below is refused.
        for (device in listOf("device-2", "device-3")) {
            store.saveDeviceId(device)
            assertEquals(id, login.getAccountData(id).getOrThrow().publicRequestId)
        }
        store.saveDeviceId("device-4")
        assertTrue(login.getAccountData(id).exceptionOrNull() is ApiException.KeyLimitExceeded)
    }

    @Test
    fun updateLinkDeletedKeyAndNonJsonErrors() = runBlocking {
        useFixedServer()
        val login = login

        // For AppUpdateRequired the payload is the update link from data, not the localized
        // message.
        fixedServer.reply = 426 to """{"data": {"updateLink": "https://example.org/app.apk"}, "error": {"reason": "AppUpdateRequired", "localizedMessage": "Update"}}"""
        val update = login.getAccountData("id").exceptionOrNull()
        assertTrue(update is ApiException.AppUpdateRequired)
        assertEquals("https://example.org/app.apk", (update as ApiException).payload)

        fixedServer.reply = 410 to """{"data": null, "error": {"reason": "RequestDeleted", "localizedMessage": "Deleted"}}"""
        assertTrue(login.getAccountData("id").exceptionOrNull() is ApiException.RequestDeleted)

        // A body that is not JSON still becomes Unknown, with the raw text kept as payload.
        fixedServer.reply = 400 to "not json"
        val raw = login.getAccountData("id").exceptionOrNull()
        assertTrue(raw is ApiException.Unknown)
        assertEquals("not json", (raw as ApiException).payload)
    }

    @Test
    fun otherCodesAndUnexpectedBodiesAreLoggedAndTyped() = runBlocking {
        useFixedServer()
        val login = login

        fixedServer.reply = 502 to "bad gateway"
        // A 5xx with a plain-text body becomes NetworkCodeException carrying the status.
        assertEquals(502, (login.getAccountData("id").exceptionOrNull() as NetworkCodeException).code)

        // A 200 whose JSON lacks the expected shape fails with MappingException rather than a
        // partial result.
        fixedServer.reply = 200 to """{"prefixes": []}"""
        assertTrue(login.getAccountData("id").exceptionOrNull() is MappingException)
    }
}
