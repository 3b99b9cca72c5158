/*
 * The request-deleted screen's view model from the started app's Koin graph: the key bot link
 * from remote config, and log out (session cleared, on to login).
 */
package online.calsarex.client.android.requestdeleted.presentation

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedNavCommand
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestDeletedVMTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun opensTheKeyBotOrLogsOut() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        setRemoteConfig(app, mapOf("tg_key_bot" to "key_bot"))
        signIn("deleted@example.com")
        val vm = koin<RequestDeletedVM>()
        vm.onAction(RequestDeletedAction.OpenKeyBot)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://t.me/key_bot", opened.dataString)

        vm.onAction(RequestDeletedAction.Logout)
        waitFor { vm.navigationFlow.value == RequestDeletedNavCommand.NavigateToLogin }
        assertNull(await { koin<DataStoreRepository>().getUserId() })
    }
}
