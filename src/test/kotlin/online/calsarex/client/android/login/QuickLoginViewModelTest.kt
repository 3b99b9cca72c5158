/*
 * Quick login on the started app: a TV with is_quick_login_enabled starts login there, its Telegram
 * widget opens the channel on each tap, and its Log in opens the e-mail screen, whose login reaches
 * main; the view model shows the URL and the stand-in's code, polls it, and once the code is
 * confirmed on the stand-in (as the quick-login web page does) stores the session and opens main.
 */
package online.calsarex.client.android.login

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.await
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.shows
import online.calsarex.client.android.tap
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A sandbox of its own (the extra instrumented package makes it one): login/NavGraph.kt keeps the
// ContextUtils and ProductCapabilities of the first Koin that asks, in top-level lazy values, and
// a TV test started before this class would leave them on a stopped Koin.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["online.calsarex.client.android.login"])
class QuickLoginViewModelTest {
    private val koin get() = KoinPlatform.getKoin()

    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())

    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    /** The view model's timer and polling delays run on the main looper's clock: advance it. */
    private fun runClockUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    @Test
    fun onATvLogInOpensTheEmailScreenWhoseLoginReachesMain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        setRemoteConfig(context, mapOf("is_quick_login_enabled" to true))
        await { koin.get<DataStoreRepository>().toggleFirstStartFlag() } // onboarding seen
        launchApp(context)
        repeat(2) { // the Telegram channel, each time it is tapped
            compose.tap(context.getString(R.string.profile_telegram_widget_label))
            waitFor { compose.waitForIdle(); shadowOf(context as Application).nextStartedActivity?.dataString?.startsWith("https://t.me/") == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        compose.tap(context.getString(R.string.profile_login_label))
        LoginSteps.emailLogin(compose, context, "tv-login@example.com", R.string.enter_code_continue_button_label)
        compose.shows("tv-login@example.com") // main's account row
    }

    @Test
    fun confirmedCodeOpensMain() {
        val id = signIn("phone@example.com").publicRequestId
        await { koin.get<AuthFacadeImpl>().clearAuth() }
        val vm = koin.get<QuickLoginViewModel>()
        waitFor { vm.uiState.value.code.isNotEmpty() }
        assertEquals(FirebaseRemoteConfig.getInstance().getString("quick_login_url"), vm.uiState.value.url)
        val code = TestBackend.server.logLines().last { it.contains("quick-login code: ") }.substringAfterLast(": ")
        assertEquals(code, vm.uiState.value.code)

        runClockUntil { vm.uiState.value.counter > 0 }
        assertEquals(200, LoginSteps.call("confirm-quick-login?code=$code&public_request_id=$id"))
        runClockUntil { koin.get<LoginNavigator>().navCommandFlow.value == LoginNavCommand.NavToMain }
        assertEquals(id, (await { koin.get<AuthFacadeImpl>().getState() } as AuthState.AuthorizedRequest).session.publicRequestId)
    }
}
