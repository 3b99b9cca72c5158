package awg.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.login.LoginApi
import online.calsarex.client.android.login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import vpn.feature.demo.data.Api
import vpn.feature.demo.data.Repository

/** The shared Ktor client of networkModule, with the reply envelope read by Mapper and the Api classes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkModuleTest {
    private val server = StubServer.start(0)
    private var baseUrl = server.baseUrl

    /** Gives the error kinds the stand-in never sends. */
    private val fixedServer = FixedReplyServer()

    @Before
    fun start() = TestNetwork.start(ApplicationProvider.getApplicationContext<Context>()) { baseUrl }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        fixedServer.stop()
    }

    private val login get() = LoginRepository(LoginApi(getKoin().get(), getKoin().get<HttpClient>()), getKoin().get())

    @Test
    fun demoGeoCallReadsTheDataOfTheEnvelope() = runBlocking {
        val geo = Repository(Api(getKoin().get(), getKoin().get<HttpClient>()), getKoin().get()).getGeoIp()

        assertEquals("ZZ", geo.isoCountryCode)
        assertTrue(server.logLines().any { it.startsWith("GET /client-api/v1/get-country -> 200") })
    }

    @Test
    fun errorEnvelopesFromTheServerBecomeApiExceptions() = runBlocking {
        val login = login
        val invite = login.requestEmailVerification("user@mail.example", "NOPE0000").exceptionOrNull()
        assertTrue(invite is ApiException.InvalidInviteCode)
        assertEquals("This invite code is not valid", (invite as ApiException).payload)

        val unknown = login.getAccountData("00000000-0000-0000-0000-000000000000").exceptionOrNull()
        assertTrue(unknown is ApiException.Unknown)
        assertEquals("Unknown key", (unknown as ApiException).payload)

        // A key is bound to at most 3 devices: the X-Device-Id header of each request is the stored device id.
        login.requestEmailVerification("user@mail.example", null).getOrThrow()
        val code = server.logLines().last { it.startsWith("e-mail code for user@mail.example") }.substringAfterLast(' ')
        val id = login.checkEmailOtp("user@mail.example", code).getOrThrow().publicRequestId
        val store = getKoin().get<DataStoreRepository>()
        for (device in listOf("device-2", "device-3")) {
            store.saveDeviceId(device)
            assertEquals(id, login.getAccountData(id).getOrThrow().publicRequestId)
        }
        store.saveDeviceId("device-4")
        assertTrue(login.getAccountData(id).exceptionOrNull() is ApiException.KeyLimitExceeded)
    }

    @Test
    fun updateLinkDeletedKeyAndNonJsonErrors() = runBlocking {
        baseUrl = fixedServer.url
        val login = login

        fixedServer.reply = 426 to """{"data": {"updateLink": "https://example.org/app.apk"}, "error": {"reason": "AppUpdateRequired", "localizedMessage": "Update"}}"""
        val update = login.getAccountData("id").exceptionOrNull()
        assertTrue(update is ApiException.AppUpdateRequired)
        assertEquals("https://example.org/app.apk", (update as ApiException).payload)

        fixedServer.reply = 410 to """{"data": null, "error": {"reason": "RequestDeleted", "localizedMessage": "Deleted"}}"""
        assertTrue(login.getAccountData("id").exceptionOrNull() is ApiException.RequestDeleted)

        fixedServer.reply = 400 to "not json"
        val raw = login.getAccountData("id").exceptionOrNull()
        assertTrue(raw is ApiException.Unknown)
        assertEquals("not json", (raw as ApiException).payload)
    }

    @Test
    fun otherCodesAndUnexpectedBodiesAreLoggedAndTyped() = runBlocking {
        baseUrl = fixedServer.url
        val login = login

        fixedServer.reply = 502 to "bad gateway"
        assertEquals(502, (login.getAccountData("id").exceptionOrNull() as NetworkCodeException).code)

        fixedServer.reply = 200 to """{"prefixes": []}"""
        assertTrue(login.getAccountData("id").exceptionOrNull() is MappingException)
    }
}
