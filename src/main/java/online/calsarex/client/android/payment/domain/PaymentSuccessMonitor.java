/*
 * Stores the account snapshot use case, analytics tracker and app review use case, and builds a
 * coroutine scope when constructed. The job field starts out null.
 */
package online.calsarex.client.android.payment.domain;

import awg.analytics.AnalyticsTracker;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import online.calsarex.client.android.appreview.domain.AppReviewUseCase;

public final class PaymentSuccessMonitor {


    public final AccountSnapshotUseCase useCase;

    public final AnalyticsTracker analyticsTracker;

    public final AppReviewUseCase appReviewUseCase;

    public final CoroutineScope scope;

    public Job job;

    public PaymentSuccessMonitor(AccountSnapshotUseCase useCase, AnalyticsTracker analyticsTracker, AppReviewUseCase appReviewUseCase) {

        this.useCase = useCase;
        this.analyticsTracker = analyticsTracker;
        this.appReviewUseCase = appReviewUseCase;

        CoroutineDispatcher ioScheduler = Dispatchers.getIO();

        // A supervisor job keeps a failing child coroutine from cancelling the scope or its
        // siblings, so one failed task does not block later launches.
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        // The scope's context joins the supervisor job with the IO scheduler.
        this.scope = CoroutineScopeKt.CoroutineScope(
                supervisorJob.plus(ioScheduler));
    }
}
