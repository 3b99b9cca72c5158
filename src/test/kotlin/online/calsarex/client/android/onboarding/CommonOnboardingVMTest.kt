/*
 * Onboarding jobs on the started app (golos build): the pager pages, finish (first-start flag, then
 * login), continue as guest (guest mode, then main), and the default flow's MagicVM finish.
 */
package online.calsarex.client.android.onboarding

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.waitFor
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
class CommonOnboardingVMTest {
    /**
     * Getters, so every read resolves from the Koin graph of the current test; tearDown stops it
     * after each one.
     */
    private val koin get() = KoinPlatform.getKoin()
    private val store get() = koin.get<DataStoreRepository>()
    private val navigator get() = koin.get<OnboardingNavigator>()

    /**
     * Each test points the app at the test backend, which leaves Koin started for the getters
     * above.
     */
    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())

    @After fun tearDown() = stopKoin()

    @Test
    fun golosPagesThenFinishOpensLogin() {
        val vm = koin.get<CommonOnboardingVM>()
        // The screens list starts empty and fills asynchronously.
        waitFor { vm.uiStateFlow.value.screens.isNotEmpty() }
        // The pager holds exactly these two screen types, in this order.
        assertEquals(
            listOf(GolosOnboardingScreenItem::class, GolosOnboardingFeaturesScreenItem::class),
            vm.uiStateFlow.value.screens.map { it::class },
        )
        // The first-start flag is unset before finishing and set by the time the login command
        // appears.
        assertFalse(await { store.isNotFirstStart() })

        vm.onAction(FirstAction.FinishOnboarding)
        waitFor { navigator.navCommandFlow.value == OnboardingNavCommand.NavToLogin }
        assertTrue(await { store.isNotFirstStart() })
    }

    @Test
    fun guestOpensMainInGuestMode() {
        // Continuing as guest both turns on guest mode and sends the main command.
        koin.get<CommonOnboardingVM>().onAction(FirstAction.LoginAsGuest)
        waitFor { navigator.navCommandFlow.value == OnboardingNavCommand.NavToMain }
        assertTrue(await { store.isGuestMode() })
    }

    @Test
    fun defaultFlowFinishOpensLogin() {
        // MagicVM's login action also sets the first-start flag along with the login command.
        koin.get<MagicVM>().onAction(MagicAction.NavToLogin)
        waitFor { navigator.navCommandFlow.value == OnboardingNavCommand.NavToLogin }
        assertTrue(await { store.isNotFirstStart() })
    }
}
