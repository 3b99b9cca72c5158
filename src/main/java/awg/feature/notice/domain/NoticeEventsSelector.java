/*
 * Reduces a list of notice events to those a given user should get. It keeps events whose id is
 * above the last seen id and that are aimed at All or at the user's tier. It then sorts them by id and
 * keeps one event per id. Empty input yields an empty list.
 */
package awg.feature.notice.domain;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class NoticeEventsSelector {
    public ArrayList<NoticeEvent> select(List<NoticeEvent> noticeEvents, NoticeUserTarget userTarget, int lastSeenNoticeId) {
        // Only events newer than the last seen one
        List isAfterLast = new ArrayList<>();
        for (Object element : noticeEvents) {
            NoticeEvent noticeEvent = (NoticeEvent) element;
            // The comparison is strict, so an event whose id equals lastSeenNoticeId is dropped.
            // For example, with lastSeenNoticeId 5, ids 6 and up are kept.
            if (noticeEvent.id > lastSeenNoticeId) {
                isAfterLast.add(element);
            }
        }

        // Only events aimed at everyone or at the user's tier
        ArrayList matchesTarget = new ArrayList<>();

        for (Object targetedEvent : isAfterLast) {
            boolean includesTarget;
            // An event aimed at All matches without looking at userTarget. A null userTarget
            // therefore fails only when some event lacks All.
            if (((NoticeEvent) targetedEvent).targets.contains(NoticeEventTarget.All)) {
                includesTarget = true;
            } else {
                NoticeEventTarget targetKey;
                // Maps the user tier to an event target by ordinal: 0 to Free, 1 to Premium, 2 to
                // Trial. Any other ordinal throws. This depends on the declaration order of
                // NoticeUserTarget.
                int ordinal = userTarget.ordinal();
                if (ordinal == 0) {
                    targetKey = NoticeEventTarget.Free;
                } else if (ordinal == 1) {
                    targetKey = NoticeEventTarget.Premium;
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    targetKey = NoticeEventTarget.Trial;
                }
                includesTarget = ((NoticeEvent) targetedEvent).targets.contains(targetKey);
            }
            if (includesTarget) {
                matchesTarget.add(targetedEvent);
            }
        }

        // Sort by id, oldest first, then keep the first event for each id
        List<NoticeEvent> sorted = CollectionsKt.sortedWith(matchesTarget, Comparator.comparingInt((NoticeEvent event) -> event.id));
        HashSet seen = new HashSet<>();
        ArrayList deduped = new ArrayList<>();
        for (NoticeEvent tdeNoticeEvent : sorted) {
            // HashSet.add returns false for an id it already holds, so only the first event with a
            // given id after sorting survives. Which duplicate wins depends on the sort order.
            if (seen.add(tdeNoticeEvent.id)) {
                deduped.add(tdeNoticeEvent);
            }
        }

        return deduped;
    }
}
