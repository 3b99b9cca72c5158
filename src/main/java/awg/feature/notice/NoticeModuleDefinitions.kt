/*
 * Fills noticeModule: the notice events and push pieces built by NetworkDiLambda2 (ids 1-15), plus
 * the events API and parser over the shared HttpClient and Json. Stores, coordinator and use cases
 * are single, so the screen, the presenter and the mutex-guarded use cases share one instance.
 */
package awg.feature.notice

import awg.feature.notice.data.NoticeEventsApi
import awg.feature.notice.data.NoticeEventsRepository
import awg.feature.notice.data.NoticeEventsStore
import awg.feature.notice.data.NoticePushChannelsParser
import awg.feature.notice.data.NoticePushChannelsRepository
import awg.feature.notice.data.NoticePushMessageParser
import awg.feature.notice.data.NoticePushStore
import awg.feature.notice.domain.CoordinatorNoticePagePresenter
import awg.feature.notice.domain.NoticeCoordinator
import awg.feature.notice.domain.NoticeDeeplinkHandler
import awg.feature.notice.domain.NoticeEventsParser
import awg.feature.notice.domain.NoticeEventsSelector
import awg.feature.notice.domain.NoticeUserTargetResolver
import awg.feature.notice.domain.ShowNoticePushUseCase
import awg.feature.notice.domain.ShowStartupNoticeEventsUseCase
import awg.feature.notice.domain.SyncNoticePushSubscriptionsUseCase
import awg.feature.notice.presentation.NoticeViewModel
import awg.network.NetworkDiLambda2
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel

/**
 * The module body is given as a function value; each entry only registers how one type is built,
 * and Koin builds nothing until it is first asked for.
 */
class NoticeModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The API and the parser are built directly, each taking its single dependency from the
        // module by type.
        module.single { NoticeEventsApi(get()) }
        module.single { NoticeEventsParser(get()) }
        // The id picks what NetworkDiLambda2 builds; the scope and the injection parameters are
        // passed on unchanged, and the cast turns a mismatched id and type into a
        // ClassCastException on first lookup.
        module.single { NetworkDiLambda2(1)(this, it) as NoticeEventsRepository }
        module.single { NetworkDiLambda2(2)(this, it) as NoticeEventsStore }
        // Factory instead of single: the selector, and the target resolver below, are built anew
        // on every lookup, so no instance is shared between callers.
        module.factory { NetworkDiLambda2(3)(this, it) as NoticeEventsSelector }
        module.single { NetworkDiLambda2(4)(this, it) as CoordinatorNoticePagePresenter }
        module.factory { NetworkDiLambda2(5)(this, it) as NoticeUserTargetResolver }
        module.single { NetworkDiLambda2(6)(this, it) as NoticePushMessageParser }
        module.single { NetworkDiLambda2(7)(this, it) as NoticeCoordinator }
        module.single { NetworkDiLambda2(8)(this, it) as NoticePushChannelsParser }
        module.single { NetworkDiLambda2(9)(this, it) as NoticePushStore }
        module.single { NetworkDiLambda2(10)(this, it) as NoticePushChannelsRepository }
        module.single { NetworkDiLambda2(11)(this, it) as SyncNoticePushSubscriptionsUseCase }
        module.single { NetworkDiLambda2(12)(this, it) as ShowNoticePushUseCase }
        module.single { NetworkDiLambda2(13)(this, it) as ShowStartupNoticeEventsUseCase }
        // Registered as a view model, so one instance lives per view-model owner and survives
        // configuration changes, rather than lasting as long as the app.
        module.viewModel { NetworkDiLambda2(14)(this, it) as NoticeViewModel }
        module.single { NetworkDiLambda2(15)(this, it) as NoticeDeeplinkHandler }
    }
}
