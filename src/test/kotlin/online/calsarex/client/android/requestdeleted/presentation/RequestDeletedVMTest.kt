/*
 * The request-deleted screen: a key deleted on the server brings it up when main starts; its view
 * model opens the key bot link from remote config, or logs out (session cleared, on to login).
 */
package online.calsarex.client.android.requestdeleted.presentation

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedNavCommand
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Koin is stopped after each test. The empty compose rule attaches to whichever activity a test
 * launches.
 */
@RunWith(RobolectricTestRunner::class)
class RequestDeletedVMTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun tearDown() = stopKoin()

    @Test
    fun keyDeletedOnTheServerShowsTheScreenWhenMainStarts() {
        TestBackend.pointApp(app)
        // The account is marked deleted on the server before the activity starts, so the check
        // made when main starts sees it.
        serverAccount(signIn("gone@example.com").publicRequestId).status = "deleted"
        // setup() takes the activity through create, start and resume; the title is then awaited
        // for up to 20 seconds.
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        val title = app.getString(R.string.request_deleted_title)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun opensTheKeyBotOrLogsOut() {
        setRemoteConfig(app, mapOf("tg_key_bot" to "key_bot"))
        signIn("deleted@example.com")
        val vm = koin<RequestDeletedVM>()
        vm.onAction(RequestDeletedAction.OpenKeyBot)
        // Read right after onAction with no wait, so the intent must be started inside the call;
        // reading it also removes it from the queue.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://t.me/key_bot", opened.dataString)

        // Logout is sent to the same view model. Its navigation is read from navigationFlow's
        // current value, then the stored user id must be null.
        vm.onAction(RequestDeletedAction.Logout)
        waitFor { vm.navigationFlow.value == RequestDeletedNavCommand.NavigateToLogin }
        assertNull(await { koin<DataStoreRepository>().getUserId() })
    }
}
