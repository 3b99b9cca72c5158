/*
 * Empty marker interface with no methods and no state.
 */
package awg.feature.notice.domain;

public interface NoticeAppForegroundState {
}
