/*
 * User tiers that the selector maps by ordinal to the NoticeEventTarget of the same name, so
 * reordering these constants changes that mapping.
 */
package awg.feature.notice.domain;

public enum NoticeUserTarget {
    Free,
    Premium,
    Trial
}
