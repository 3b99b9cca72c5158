/*
 * Runs CommonFaqVM on the app's Koin graph against the local test backend. The view model loads
 * the FAQ by itself and the test waits for it, then checks its one topic and the backend's log.
 * Finally it sends OpenLink and reads the started activity from Robolectric's shadow application.
 */
package online.calsarex.client.android.support.presentation.faq

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The FAQ from the mirrors (the language file missing, so the default one) and its link items. */
@RunWith(RobolectricTestRunner::class)
class CommonFaqVMTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun faqShowsTheMirrorsTopicsAndOpensLinks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.pointApp(context)
        val vm = getKoin().get<CommonFaqVM>()
        // The load is asynchronous, so the list is polled until it fills rather than read straight
        // after creation.
        waitFor { vm.uiState.value.faqList.isNotEmpty() }

        val topic = vm.uiState.value.faqList.single()
        assertEquals("Frequently asked questions", topic.title)
        assertEquals("How do I connect?", topic.items.first().label)
        assertTrue(TestBackend.server.logLines().any { "help-config-en.json -> 404" in it })

        // The last item of the topic is the link; its address is the backend's base URL plus
        // /support.html, opened as an ACTION_VIEW intent.
        vm.onAction(CommonFaqScreenAction.OpenLink(topic.items.last()))
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(TestBackend.server.baseUrl + "/support.html", opened.dataString)
    }
}
