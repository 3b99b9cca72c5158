/*
 * Key rebind from the started app's Koin graph: the stored request id is sent to the stand-in's
 * rebind-key and the pending flag is cleared; a failed rebind keeps it pending.
 */
package online.calsarex.client.android.keyrebind.domain

import androidx.test.core.app.ApplicationProvider
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.signIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun rebindSendsTheStoredKeyAndClearsThePendingFlag() {
        TestBackend.pointApp(ApplicationProvider.getApplicationContext())
        val id = signIn("rebind@example.com").publicRequestId
        val useCase = koin<UseCase>()
        val store = useCase.authFacade.dataStoreRepository
        await { useCase.authFacade.saveRequestAuth("unknown-key", null); store.setKeyRebindPending(true) }
        assertTrue(await { useCase.rebindKey() }.isFailure)
        assertTrue(await { store.isKeyRebindPending() })

        await { useCase.authFacade.saveRequestAuth(id, null) }
        assertTrue(await { useCase.rebindKey() }.isSuccess)
        assertFalse(await { store.isKeyRebindPending() })
        assertTrue(TestBackend.server.logLines().any { "rebind-key" in it && "200" in it })
    }
}
