/*
 * The app's start: in the main process the built product's first screen shows (golos on
 * a first start: the welcome page of onboarding); the :xray process starts only its own modules and
 * writes its own APP_START.
 */
package online.calsarex.client.android

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import java.io.File
import one.golos.client.android.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import vpn.core.tunnel.VpnBackend
import vpn.log.VpnLogControl
import vpn.log.VpnLogImpl

/**
 * Starts the application in two process roles: the main one with its activity and first screen,
 * and the :xray one, whose onCreate must register only its own Koin modules.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * An empty rule attaches to whatever activity the test builds instead of launching one itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = stopKoin()

    @Test
    fun firstStartShowsWelcome() {
        val app = ApplicationProvider.getApplicationContext<VpnnApp>()
        // The backend is pointed at before the activity starts, so the first screen loads against
        // it.
        TestBackend.pointApp(app)
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        val welcome = app.getString(R.string.golos_onboarding_page_1_title)
        // Waits up to 20 seconds for the welcome title, taken from string resources, to appear in
        // any compose node.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(welcome).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun xrayProcessStartsOnlyItsModules() {
        val app = ApplicationProvider.getApplicationContext<VpnnApp>()
        // Saved so the finally block can restore it for later tests.
        val mainName = Application.getProcessName()
        // The graph started for the main process is stopped so onCreate can start a new one under
        // the :xray name.
        stopKoin()
        ShadowApplication.setProcessName(app.packageName + ":xray")
        try {
            app.onCreate()
            val koin = GlobalContext.get()
            // The main-process data store must be absent while the VLESS backend is bound.
            assertNull(koin.getOrNull<DataStoreRepository>())
            assertNotNull(koin.getOrNull<VpnBackend>(named("vpn-backend-vless")))
            // flushBlocking waits up to 3000 ms so the log file is written before it is read.
            assertTrue((koin.get<VpnLogControl>() as VpnLogImpl).flushBlocking(3000))
            val text = File(app.filesDir, "logs/vpn/vpn-xray.log").readText()
            // The log text is the failure message, and some line must hold app_start followed
            // later by a pid field.
            assertTrue(text, Regex("app_start .*pid=").containsMatchIn(text))
        } finally {
            ShadowApplication.setProcessName(mainName)
        }
    }
}
