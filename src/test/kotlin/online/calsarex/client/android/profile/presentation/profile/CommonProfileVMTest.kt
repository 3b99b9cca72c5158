/*
 * Profile jobs from the started app's Koin graph against the stand-in server: the account shown,
 * switch to free mode, the referral link and share text, Telegram on each tap, logout.
 */
package online.calsarex.client.android.profile.presentation.profile

import android.content.ClipboardManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.await
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.koin
import online.calsarex.client.android.profile.domain.SubscriptionStatus
import online.calsarex.client.android.profile.navigation.ProfileNavCommand
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each test resolves its view model from the Koin graph and drives it with actions. Results are
 * read from uiState, the events flow, the route navigator, the data store or the server's account
 * record. stopKoin after every test means no graph is carried into the next one.
 */
@RunWith(RobolectricTestRunner::class)
class CommonProfileVMTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After fun tearDown() = stopKoin()

    /**
     * Sends OnStart with a SingleActivity that is built but never set up, then blocks until
     * profileData is non-null. Callers can then read uiState without racing the first load.
     */
    private fun startedProfile(): CommonProfileVM = koin<CommonProfileVM>().also { vm ->
        vm.onAction(`ProfileAction$OnStart`(Robolectric.buildActivity(SingleActivity::class.java).get()))
        waitFor { vm.uiState.value.profileData != null }
    }

    @Test
    fun showsTheServersAccount() {
        TestBackend.pointApp(context)
        val paid = signIn("paid@example.com")
        serverAccount(paid.publicRequestId).apply { status = "paid"; paidUntil = Instant.now() + Duration.ofDays(10).minusHours(1) }
        var state = startedProfile().uiState.value
        assertEquals("paid@example.com", state.profileData!!.email)
        assertEquals(SubscriptionStatus.PREMIUM, state.profileData!!.subscriptionStatus)
        assertEquals(10, state.subscriptionData!!.leftDays)
        assertTrue(state.subscriptionData!!.subscriptionValidDate.isNotEmpty())

        // A second account in the same test, with a new startedProfile call. An account without
        // paid status still gets subscriptionData, with an empty valid date rather than null.
        signIn("unpaid@example.com")
        state = startedProfile().uiState.value
        assertTrue(state.profileData!!.subscriptionStatus != SubscriptionStatus.PREMIUM)
        assertEquals("", state.subscriptionData!!.subscriptionValidDate)
    }

    @Test
    fun blockedAccountSwitchesToFree() {
        // With the free-mode flag on and the server status blocked, freeModeAvailable is expected
        // to be true.
        setRemoteConfig(context, mapOf("is_free_mode_enabled" to true))
        val account = signIn("blocked@example.com")
        serverAccount(account.publicRequestId).status = "blocked"
        val vm = startedProfile()
        assertTrue(vm.uiState.value.subscriptionData!!.freeModeAvailable)
        // The wait is on the UI status only; the next line then checks that the server record
        // became "free", so the switch reaches the server.
        vm.onAction(`ProfileAction$SwitchToFreeMode`.INSTANCE)
        waitFor { vm.uiState.value.profileData?.subscriptionStatus == SubscriptionStatus.FREE }
        assertEquals("free", serverAccount(account.publicRequestId).status)
    }

    @Test
    fun referralLinkFromServerIsCopiedAndShared() {
        val template = """{"is_enabled":true,"localized_title":{"en":"Invite"},"localized_subtitle":{"en":"Friends"},""" +
            """"localized_sharing_text_template":{"en":"Code {invite_code} at {sharing_link}"}}"""
        setRemoteConfig(context, mapOf("referral_program_config" to template))
        signIn("referrer@example.com")
        val vm = startedProfile()
        // Referral data arrives apart from profileData, so it needs its own wait.
        waitFor { vm.uiState.value.referralProgramData != null }
        val referral = vm.uiState.value.referralProgramData!!
        assertEquals("${TestBackend.server.baseUrl}/invite/${referral.code}", referral.link)
        assertEquals("Code ${referral.code} at ${referral.link}", referral.sharingText)
        // The clipboard is read right after onAction with no wait, so the copy must finish inside
        // the call.
        vm.onAction(`ProfileAction$CopyReferralProgramLink`.INSTANCE)
        assertEquals(referral.link, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun telegramOpensOnEachTap() {
        TestBackend.pointApp(context)
        val vm = koin<CommonProfileVM>()
        val opened = mutableListOf<Event>()
        // The collector keeps only OpenTgChannel and is launched before the first tap, so neither
        // tap's event can be missed.
        val collecting = vm.viewModelScope.launch { vm.events.filter { it == Event.OpenTgChannel }.collect(opened::add) }
        repeat(2) {
            vm.onAction(`ProfileAction$OpenTelegram`.INSTANCE)
            // Three seconds of main-looper time after each tap. The expected count of 2 shows that
            // a repeated tap is not dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        // The collector is cancelled before the assertion so it does not outlive the test.
        collecting.cancel()
        assertEquals(2, opened.size)
    }

    @Test
    fun logoutAfterConfirmationClearsTheSession() {
        TestBackend.pointApp(context)
        signIn("leaver@example.com")
        val vm = startedProfile()
        // The menu click is checked only for raising the dialog. Clearing the session is awaited
        // after LogoutConfirmed.
        vm.onAction(`ProfileAction$OnCommonProfileMenuItemClick`(Logout))
        assertTrue(vm.uiState.value.showLogoutDialog)
        vm.onAction(`ProfileAction$LogoutConfirmed`.INSTANCE)
        waitFor { vm.routeNavigator.navCommandFlow.value == ProfileNavCommand.NavigateToLogin }
        assertNull(await { koin<DataStoreRepository>().getUserId() })
    }
}
