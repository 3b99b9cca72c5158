/*
 * Immutable value made of a numeric id, the set of audiences it targets and a text payload.
 * Equality and hashing cover all three fields, so two events with the same id but different
 * targets or payloads are distinct.
 */
package awg.feature.notice.domain;

import java.util.LinkedHashSet;

public final class NoticeEvent {

    public final int id;

    /**
     * Insertion-ordered set of audience values. NoticeEventsSelector only checks it with contains,
     * so the order affects only toString.
     */
    public final LinkedHashSet targets;

    public final String payload;

    public NoticeEvent(int id, LinkedHashSet targets, String payload) {
        this.id = id;
        this.targets = targets;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NoticeEvent) {
            NoticeEvent other = (NoticeEvent) object;
            // targets and payload are dereferenced without null checks, so both must be non-null
            // for equals and hashCode to work.
            return id == other.id && targets.equals(other.targets) && payload.equals(other.payload);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 as ((id*31 + targets.hashCode())*31) +
        // payload.hashCode().
        int result = Integer.hashCode(id) * 31;
        result = (targets.hashCode() + result) * 31;
        return payload.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "NoticeEvent(id=" + id + ", targets=" + targets + ", payload=" + payload + ")";
    }
}
