/*
 * Key rebind: after an e-mail login over the key limit, the rebind screen's button binds this
 * device and enters main; from the started app's Koin graph, the session's request id is sent to
 * the stand-in's rebind-key and the pending flag is cleared, and a failed rebind keeps it pending.
 */
package online.calsarex.client.android.keyrebind.domain

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.login.LoginSteps
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    @Test
    fun anEmailLoginOverTheKeyLimitBindsThisDeviceAndEntersMain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.pointApp(context)
        // The key is in use on three other devices, and this one is signed out.
        val id = signIn("crowded@example.com").publicRequestId
        for (device in listOf("d1", "d2", "d3")) assertEquals(200, LoginSteps.call("rebind-key?public_request_id=$id", device))
        await { koin<AuthFacadeImpl>().clearAuth(); koin<DataStoreRepository>().toggleFirstStartFlag() }

        launchApp(context)
        LoginSteps.emailLogin(compose, context, "crowded@example.com")
        compose.tap(context.getString(R.string.key_rebind_button))
        compose.shows("crowded@example.com") // main's account row
        assertTrue(TestBackend.server.logLines().any { "POST /client-api/v1/rebind-key -> 200" in it })
    }

    @Test
    fun rebindSendsTheSessionsKeyAndClearsThePendingFlag() {
        TestBackend.pointApp(ApplicationProvider.getApplicationContext())
        val id = signIn("rebind@example.com").publicRequestId
        val useCase = koin<UseCase>()
        val store = useCase.authFacade.dataStoreRepository
        await { useCase.authFacade.clearAuth(); useCase.authFacade.saveRequestAuth("unknown-key", null); store.setKeyRebindPending(true) }
        assertTrue(await { useCase.rebindKey() }.isFailure)
        assertTrue(await { store.isKeyRebindPending() })

        // An e-mail login beside an older request id: the session, and so the rebind, is the login's.
        signIn("rebind@example.com")
        assertEquals(id, await { useCase.authFacade.getSession() }!!.publicRequestId)
        assertTrue(await { useCase.rebindKey() }.isSuccess)
        assertFalse(await { store.isKeyRebindPending() })
        assertTrue(TestBackend.server.logLines().any { "rebind-key" in it && "200" in it })
    }
}
