/*
 * Checks NoticeEventsSelector.select: it keeps events whose id is above the third argument and
 * that are aimed at the user's tier or at All, returning them in ascending id order with each id
 * once.
 */
package awg.feature.notice.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class NoticeEventsSelectorTest {
    private fun event(id: Int, vararg targets: NoticeEventTarget, payload: String = "https://n.example/$id") =
        NoticeEvent(id, linkedSetOf(*targets), payload)

    @Test
    fun keepsNewerEventsForTheUsersTierOrAllSortedOncePerId() {
        val events = listOf(
            event(7, NoticeEventTarget.Trial),
            event(5, NoticeEventTarget.All),
            event(3, NoticeEventTarget.All),
            event(6, NoticeEventTarget.Premium),
            event(4, NoticeEventTarget.Free),
            event(5, NoticeEventTarget.Free, payload = "https://n.example/again"),
        )
        val selector = NoticeEventsSelector()
        // The bound 3 drops id 3 for every audience.
        fun ids(target: NoticeUserTarget) = selector.select(events, target, 3).map { it.id }

        // Free gets id 4 for its own tier and id 5 from All; id 5 appears once although two
        // entries carry it.
        assertEquals(listOf(4, 5), ids(NoticeUserTarget.Free))
        assertEquals(listOf(5, 6), ids(NoticeUserTarget.Premium))
        assertEquals(listOf(5, 7), ids(NoticeUserTarget.Trial))
        // With a bound of 7, no id lies above it.
        assertEquals(emptyList<NoticeEvent>(), selector.select(events, NoticeUserTarget.Free, 7))
    }
}
