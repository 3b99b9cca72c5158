/*
 * Holds a caller-supplied kotlinx.serialization Json instance and defines no behavior of its own.
 */
package awg.feature.notice.domain;

import kotlinx.serialization.json.Json;

public final class NoticeEventsParser {
    public final Json json;

    public NoticeEventsParser(Json json) {
        this.json = json;
    }
}
