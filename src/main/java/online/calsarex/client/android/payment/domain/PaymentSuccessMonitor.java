/*
 * Stores the account snapshot use case, analytics tracker and app review use case, and builds a
 * coroutine scope when constructed. The job field starts out null.
 */
package online.calsarex.client.android.payment.domain;

import awg.analytics.AnalyticsTracker;

import io.ktor.http.cio.CIOMultipartDataBase;

import kotlin.reflect.KClasses;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.SupervisorJobImpl;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import online.calsarex.client.android.appreview.domain.AppReviewUseCase;

public final class PaymentSuccessMonitor {


    public final AccountSnapshotUseCase useCase;

    public final AnalyticsTracker analyticsTracker;

    public final AppReviewUseCase appReviewUseCase;

    public final CIOMultipartDataBase scope;

    public StandaloneCoroutine job;

    public PaymentSuccessMonitor(AccountSnapshotUseCase useCase, AnalyticsTracker analyticsTracker, AppReviewUseCase appReviewUseCase) {

        this.useCase = useCase;
        this.analyticsTracker = analyticsTracker;
        this.appReviewUseCase = appReviewUseCase;

        DefaultScheduler defaultScheduler = Dispatchers.Default;
        DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;

        // A supervisor job keeps a failing child coroutine from cancelling the scope or its
        // siblings, so one failed task does not block later launches.
        SupervisorJobImpl supervisorJob = JobKt.SupervisorJob$default();
        // The scope's context joins the supervisor job with the IO scheduler through
        // KClasses.plus.
        this.scope = JobKt.CoroutineScope(
                KClasses.plus(supervisorJob, ioScheduler));
    }
}
