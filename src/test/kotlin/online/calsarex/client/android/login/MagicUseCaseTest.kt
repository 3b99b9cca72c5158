/*
 * Magic key and raw AWG config login on the started app, against the stand-in: a key fetches its
 * account, bad and unknown keys are refused, a raw config is stored as the static login, and a key
 * already on 3 other devices leads to the key-rebind flow, whose rebind lets the user in.
 */
package online.calsarex.client.android.login

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.navigation.RebindNavCommand
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.await
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import online.calsarex.client.android.navigation.NavCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MagicUseCaseTest {
    /**
     * Both are getters, so each use fetches from whatever Koin graph is current at that moment,
     * not the one at construction.
     */
    private val koin get() = KoinPlatform.getKoin()
    private val useCase get() = koin.get<MagicUseCase>()

    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())

    @After fun tearDown() = stopKoin()

    /**
     * Builds a magic key: Base64 of a JSON object holding api_key. NO_WRAP keeps the output on one
     * line with no trailing newline.
     */
    private fun key(id: String) = Base64.encodeToString("""{"api_key":"$id"}""".toByteArray(), Base64.NO_WRAP)

    private fun authState() = await { koin.get<AuthFacadeImpl>().getState() }

    @Test
    fun keyFetchesAccount() {
        val id = signIn("magic@example.com").publicRequestId
        await { koin.get<AuthFacadeImpl>().clearAuth() }
        assertEquals(MagicLoginResult.NavigateToMain, await { useCase.login(key(id)) })
        val session = (authState() as AuthState.AuthorizedRequest).session
        assertEquals(id, session.publicRequestId)
        assertEquals("magic@example.com", session.account?.email)
    }

    @Test
    fun badAndUnknownKeysRefused() {
        // Blank input and text that is not a Base64 key both come back as InvalidKey.
        assertEquals(MagicLoginResult.InvalidKey, await { useCase.login("  ") })
        assertEquals(MagicLoginResult.InvalidKey, await { useCase.login("not a key") })
        assertEquals(MagicLoginResult.InvalidCredentials, await { useCase.login(key("00000000-0000-0000-0000-000000000000")) })
        // None of the refused attempts stored a session.
        assertTrue(authState() is AuthState.Empty)
    }

    @Test
    fun rawAwgConfigStoredAsStaticLogin() {
        val config = """
            [Interface]
            PrivateKey = yAnz5TF+lXXJte14tji3zlMNq+hd2rYUIgJBgB3fBmk=
            Address = 10.8.0.2/32
            [Peer]
            PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=
            AllowedIPs = 0.0.0.0/0
            Endpoint = 127.0.0.1:51820
        """.trimIndent()
        val result = await { useCase.login(config) }
        // Either result is accepted, and the message string reports the actual result if neither
        // matches.
        assertTrue("$result", result == MagicLoginResult.NavigateToMain || result == MagicLoginResult.Restart)
        // The state holds the exact config text, compared through AuthorizedStaticConfig's
        // equality.
        assertEquals(AuthState.AuthorizedStaticConfig(config), authState())
    }

    @Test
    fun keyOnThreeOtherDevicesOpensRebind() {
        val id = signIn("busy@example.com").publicRequestId
        // Rebinding the key from three other device ids fills its slots before this device tries
        // to log in with it.
        for (device in listOf("d1", "d2", "d3")) assertEquals(200, LoginSteps.call("rebind-key?public_request_id=$id", device))
        val vm = koin.get<MagicViewModel>()
        vm.onAction(MagicCodeAction.NavToMain(key(id)))
        // The rebind route arrives on LoginNavigator as NavCommand.KeyRebind, not as a
        // LoginNavCommand.
        waitFor { koin.get<LoginNavigator>().navCommandFlow.value == NavCommand.KeyRebind }
        // The pending flag is stored at this point, so the rebind step has something to clear.
        assertTrue(await { koin.get<DataStoreRepository>().isKeyRebindPending() })

        // The rebind screen binds this device and lets the user in.
        koin.get<online.calsarex.client.android.keyrebind.presentation.ViewModel>().onAction(KeyRebindAction.Rebind)
        // The rebind view model is fetched by its full name because its class is called plain
        // ViewModel. Success shows up as NavToMain on KeyRebindNavigator, not on LoginNavigator.
        waitFor { koin.get<KeyRebindNavigator>().navCommandFlow.value == RebindNavCommand.NavToMain }
        // A successful rebind clears the pending flag.
        assertFalse(await { koin.get<DataStoreRepository>().isKeyRebindPending() })
    }
}
