/*
 * Value pairing an audience target with the push channel names configured for it.
 * NoticePushChannelsRepository builds these while parsing remote config and only keeps groups with
 * at least one channel.
 */
package awg.feature.notice.data;

import awg.feature.notice.domain.NoticeEventTarget;

import java.util.List;

public final class NoticePushChannelGroup {
    public final NoticeEventTarget target;
    public final List channelNames;

    public NoticePushChannelGroup(NoticeEventTarget target, List channelNames) {
        this.target = target;
        this.channelNames = channelNames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof NoticePushChannelGroup) {
            NoticePushChannelGroup channelGroup = (NoticePushChannelGroup) obj;
            // The target is compared by identity, which suits enum constants. The channel lists
            // must match element by element in order, so the same names in a different order are
            // not equal.
            if (this.target == channelGroup.target && this.channelNames.equals(channelGroup.channelNames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. Both fields must be non-null, or this throws.
        return this.channelNames.hashCode() + (this.target.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "NoticePushChannelGroup(target=" + this.target + ", channelNames=" + this.channelNames + ")";
    }
}
