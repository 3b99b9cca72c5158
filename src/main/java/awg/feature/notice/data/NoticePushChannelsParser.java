/*
 * Holds the Json instance that NoticePushChannelsRepository uses to parse the channels config
 * string.
 */
package awg.feature.notice.data;

import kotlinx.serialization.json.Json;

public final class NoticePushChannelsParser {

    public final Json json;

    public NoticePushChannelsParser(Json json) {
        this.json = json;
    }

}
