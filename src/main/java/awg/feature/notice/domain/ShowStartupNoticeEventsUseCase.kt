/*
 * On foreground, this optionally presents a passed-in page, then checks for notice events at most
 * once an hour for each product config and presents the selected ones. A mutex makes overlapping
 * calls return at once instead of waiting. The check time is stored only after a successful load.
 * The last shown event id is stored only when the presenter reports the page was shown. Both
 * values are keyed by the config suffix, so each config keeps its own throttle and progress.
 */
package awg.feature.notice.domain

import androidx.datastore.preferences.core.longPreferencesKey

import awg.feature.notice.data.NoticeEventsRepository
import awg.feature.notice.data.NoticeEventsStore
import awg.share.product.config.ProductCapabilitiesImpl

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider

class ShowStartupNoticeEventsUseCase(
    private val noticeEventsRepository: NoticeEventsRepository,
    private val noticeEventsStore: NoticeEventsStore,
    private val noticeEventsSelector: NoticeEventsSelector,
    private val noticeUserTargetResolver: NoticeUserTargetResolver,
    private val noticePagePresenter: CoordinatorNoticePagePresenter,
    private val productCapabilities: ProductCapabilitiesImpl,
) {
    private val currentTimeMillis: () -> Long = System::currentTimeMillis
    /**
     * Throttle window: if the last check was at 10:00 and it is now 10:40, then 40 minutes is
     * under 60 and the load is skipped.
     */
    private val checkIntervalMillis: Long = TimeUnit.HOURS.toMillis(1)

    private val showMutex = Mutex()

    suspend fun onForeground(page: NoticePage?) {
        if (productCapabilities.isStaticRawMode()) {
            return
        }
        if (!productCapabilities.remoteConfig.getBoolean("is_service_notifications_enabled")) {
            return
        }
        // tryLock fails while another call holds the lock, and that call is dropped rather than
        // queued.
        val isLocked = showMutex.tryLock()
        if (!isLocked) {
            return
        }
        try {
            // Pages whose url lacks an http or https scheme are skipped without notice.
            val safePage = page?.takeIf { it.url.startsWith("https://") || it.url.startsWith("http://") }
            if (safePage != null) {
                noticePagePresenter.present(page = safePage) {}
            }

            // If no suffix is found, the call ends here, after any passed-in page was already
            // presented.
            val configKey = (noticeEventsRepository.activeProductConfigProvider as ActiveAppConfigProvider)
                .productConfig?.supportPaths?.configSuffix ?: return
            val currentAtMillis = currentTimeMillis()
            val lastCheckedAtKey = longPreferencesKey("notice_events_checked_at_$configKey")
            val lastCheckedAtMillis = noticeEventsStore.dataStore.data
                .map { preferences -> preferences[lastCheckedAtKey] }
                .first()
            // A missing timestamp means no successful check has happened yet, so the load always
            // runs.
            if (lastCheckedAtMillis != null && currentAtMillis - lastCheckedAtMillis < checkIntervalMillis) {
                return
            }

            val loadResult = noticeEventsRepository.loadEvents()
            // A failed load saves no timestamp, so the next foreground retries.
            val events = loadResult.getOrNull() ?: return
            noticeEventsStore.saveLastSuccessfulCheckAtMillis(configKey, currentAtMillis)

            val userTarget = noticeUserTargetResolver.resolve()
            val lastShownEventId = noticeEventsStore.readLastShownEventId(configKey)
            val selectedEvents = noticeEventsSelector.select(events, userTarget, lastShownEventId)

            selectedEvents.forEach { event ->
                val notePage = NoticePage(
                    id = event.id,
                    url = event.payload,
                    source = ATTR_S_EVENT,
                    channel = NOTE_NAME_EVENTS,
                )
                // The presenter runs the block only once the page was shown.
                noticePagePresenter.present(page = notePage) {
                    noticeEventsStore.saveLastShownEventId(event.id, configKey)
                }
            }
        } finally {
            // The unlock runs on every early return as well.
            showMutex.unlock()
        }
    }

    private companion object {
        const val NOTE_NAME_EVENTS = "events"
        const val ATTR_S_EVENT = "event"
    }
}
