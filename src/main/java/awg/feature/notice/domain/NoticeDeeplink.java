/*
 * Base of the in-app deep links a notice page can open (tvpndl://...): the dashboard, the payment
 * screen, or a link the app does not know.
 */
package awg.feature.notice.domain;

public abstract class NoticeDeeplink {
}
