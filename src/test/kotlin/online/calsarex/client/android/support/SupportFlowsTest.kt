/*
 * Support from the app's start. Main's support icon opens the FAQ with the tunnel down and the
 * disconnect warning with it up (Cancel stays, Disconnect brings the tunnel down and goes on to the
 * FAQ), and the upsale for a guest; profile's Support opens the same warning. Contact support sends
 * a report to the stand-in and shows its id as the code to copy, with the chat in reach; on a TV on
 * its TV screen, whose copy icon copies it. After the warning, the FAQ's change server moves the key
 * on the server.
 */
package online.calsarex.client.android.support

import android.app.Application
import android.app.UiModeManager
import android.content.ClipboardManager
import android.content.res.Configuration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.connect
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.gone
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.setMirrorConfig
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import online.calsarex.client.android.tapIcon
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class SupportFlowsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tunnel get() = koin<TunnelManager>()
    private val warning get() = app.getString(R.string.support_disconnect_warning_title)
    private val faq get() = app.getString(R.string.profile_help_write_to_support_button_label)

    @After fun tearDown() = closeApp()

    /** Signed in, main shown from the launcher. */
    private fun started(email: String, flags: Map<String, Any> = emptyMap()): SingleActivity {
        setMirrorConfig(app, flags)
        signIn(email)
        return launchApp(app).also { compose.shows(email) }
    }

    /** Main's Connect, then the tunnel up. */
    private fun connected(activity: SingleActivity) {
        compose.connect(activity)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
    }

    /** The warning's Disconnect: the tunnel goes down and the FAQ opens. */
    private fun disconnectForSupport() {
        compose.shows(warning)
        compose.tap(app.getString(R.string.connect_button_sate_disconnect))
        compose.shows(faq)
        assertEquals(VpnTunnelState.DOWN, tunnel.tunnelState.value)
    }

    @Test
    fun mainSupportOpensTheFaqWhileDownAndWarnsWhileUp() {
        val activity = started("main-support@example.com")
        compose.tapIcon() // support
        compose.shows(faq)
        activity.onBackPressedDispatcher.onBackPressed()
        compose.gone(faq)

        connected(activity)
        compose.tapIcon()
        compose.tap(app.getString(R.string.support_disconnect_warning_cancel_button_label))
        compose.gone(warning)
        assertEquals(VpnTunnelState.UP, tunnel.tunnelState.value)
        compose.tapIcon()
        disconnectForSupport()
    }

    @Test
    fun aGuestWithTheUpsaleOnGetsTheUpsale() {
        setRemoteConfig(app, mapOf("is_support_upsale_enabled" to "true"))
        await {
            koin<DataStoreRepository>().getDeviceId() // made by an earlier request, off the main thread
            koin<GuestRoleUseCase>().setGuestMode(true)
        }
        launchApp(app)
        compose.shows(app.getString(R.string.connect_button_sate_connect))
        compose.tapIcon()
        compose.shows(app.getString(R.string.main_support_upsale_title))
    }

    @Test
    fun profileSupportWarnsWhileConnected() {
        val activity = started("profile-support@example.com")
        connected(activity)
        compose.tap("profile-support@example.com")
        compose.tap(app.getString(R.string.profile_menu_support_label))
        disconnectForSupport()
    }

    @Test
    fun contactSupportSendsAReportAndShowsItsIdAsTheCodeToCopy() {
        started("contact@example.com")
        compose.tapIcon()
        compose.tap(faq)
        compose.shows(app.getString(R.string.request_support_code_flow_code_message))
        waitFor { TestBackend.server.logLines().any { it.startsWith("app report ") } }
        val code = TestBackend.server.logLines().last { it.startsWith("app report ") }.split(' ')[2]
        compose.shows(code)
        compose.tap(app.getString(R.string.request_support_code_flow_button_label))
        assertEquals(code, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        compose.tap(app.getString(R.string.request_support_navigate_to_chatwoot_button_label)) // in portrait too
        waitFor { shadowOf(app).nextStartedActivity?.dataString?.endsWith("appReportId=$code") == true }
    }

    @Test
    fun onATvContactSupportShowsTheCodeOnItsTvScreen() {
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        started("tv-contact@example.com")
        compose.tapIcon()
        compose.tap(faq)
        compose.shows(app.getString(R.string.request_support_code_flow_code_tv_title))
        waitFor { TestBackend.server.logLines().any { it.startsWith("app report ") } }
        val code = TestBackend.server.logLines().last { it.startsWith("app report ") }.split(' ')[2]
        compose.shows(code)
        compose.tapIcon(1) // the top bar's copy
        assertEquals(code, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun afterTheWarningTheFaqChangesTheServer() {
        val activity = started("change-server@example.com", mapOf("is_change_server_enabled" to "true"))
        connected(activity)
        compose.tapIcon()
        disconnectForSupport()
        compose.tap(app.getString(R.string.change_server_button_label)) // the FAQ's
        compose.tap(app.getString(R.string.change_server_button_label)) // the dialog's
        waitFor { TestBackend.server.logLines().any { "change-server -> 200" in it } }
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.server_changed_success) }
    }
}
