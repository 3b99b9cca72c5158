/*
 * Checks that NoticeDeeplinkHandler.parse picks a NoticeDeeplink singleton by the link's host.
 */
package awg.feature.notice.domain

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoticeDeeplinkHandlerTest {
    @Test
    fun theLinkHostPicksTheDestination() {
        val handler = NoticeDeeplinkHandler()

        assertSame(`NoticeDeeplink$Dashboard`.INSTANCE, handler.parse("tvpndl://dashboard"))
        // The host match ignores case and the query string.
        assertSame(`NoticeDeeplink$Payment`.INSTANCE, handler.parse("tvpndl://PAYMENT?plan=year"))
        assertSame(`NoticeDeeplink$Unknown`.INSTANCE, handler.parse("tvpndl://settings"))
        // An unknown host and text that is not a link both give Unknown.
        assertSame(`NoticeDeeplink$Unknown`.INSTANCE, handler.parse("not a link"))
    }
}
