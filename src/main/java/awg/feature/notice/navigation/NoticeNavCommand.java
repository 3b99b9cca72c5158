/*
 * Base of the navigation commands the notice screen sends: open a link in the browser, or open
 * the payment screen.
 */
package awg.feature.notice.navigation;

import vpn.base.navigation.BaseNavigationCommand;

public abstract class NoticeNavCommand extends BaseNavigationCommand {
}
