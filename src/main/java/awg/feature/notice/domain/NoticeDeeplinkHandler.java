/*
 * Empty final class that declares no fields and no methods.
 */
package awg.feature.notice.domain;

public final class NoticeDeeplinkHandler {
}
