/*
 * Settings jobs from the started app's Koin graph: a language change is stored and restarts the
 * activity.
 */
package online.calsarex.client.android.profile.presentation.settings

import androidx.test.core.app.ApplicationProvider
import awg.share.LanguageStore
import awg.share.data_store.models.ProtocolMode
import kotlinx.coroutines.flow.first
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.connectTunnel
import online.calsarex.client.android.koin
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext())

    @After fun tearDown() = stopKoin()

    @Test
    fun languageChangeIsStoredAndRestartsTheActivity() {
        val vm = koin<SettingsViewModel>()
        vm.onAction(SettingsAction.LanguageSelected("ru"))
        assertEquals(`SettingsEffect$LanguageChanged`.INSTANCE, await { vm.effect.first() })
        assertEquals("ru", koin<LanguageStore>().getLanguage())
    }
}
