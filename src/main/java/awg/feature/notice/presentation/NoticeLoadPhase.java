/*
 * The three states of a load: in progress, finished or failed.
 */
package awg.feature.notice.presentation;

public enum NoticeLoadPhase {
    Loading,
    Loaded,
    Error
}
