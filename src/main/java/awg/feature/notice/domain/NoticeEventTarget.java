/*
 * Audiences an event can target. An event listing All matches users of every tier in the selector.
 */
package awg.feature.notice.domain;

import awg.uikit.theme.TertiaryButtonStyle;

public enum NoticeEventTarget {
    All,
    Free,
    Premium,
    Trial;

    public static final TertiaryButtonStyle Companion = new TertiaryButtonStyle(10);
}
