/*
 * Sends the account's user properties to analytics: subscription status, the paid-until time
 * (UTC) and whether the app may post notifications.
 */
package online.calsarex.client.android.core

import awg.analytics.AnalyticsTracker
import awg.notification.core.NotificationPermissionChecker
import awg.share.data_store.DataStoreRepository
import java.time.format.DateTimeFormatter
import online.calsarex.client.android.main.data.AccountMapper

class AnalyticsUserPropertiesSync(
    private val dataStoreRepository: DataStoreRepository,
    private val analyticsTracker: AnalyticsTracker,
    val accountMapper: AccountMapper,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    private val paidUntilFormatter: DateTimeFormatter,
) {
    /**
     * Reads the stored login data on each call and sets the three properties from it; with no
     * login data the account is null, so subscription_status and paid_until are both sent as null.
     */
    suspend fun sync() {
        val account = dataStoreRepository.getLoginData()?.let { AccountMapper.map(it) }
        val analytics = analyticsTracker.firebaseAnalytics
        // The status enum's name is sent, not a localised label.
        analytics.setUserProperty("subscription_status", account?.status?.name)
        analytics.setUserProperty("paid_until", account?.paidUntil?.let(paidUntilFormatter::format))
        // User property values are strings, so the permission flag is sent as the text true or
        // false.
        analytics.setUserProperty("notifications_enabled", notificationPermissionChecker.areNotificationsEnabled().toString())
    }
}
