/*
 * A single suspend lambda class stands in for twenty-two small coroutine bodies, picked by
 * classId, each working on two stored values: subject and startState. create builds a fresh
 * instance with the same classId, either copying both values or, for ids 11, 10 and 6 down to 0,
 * taking the invocation argument as the new subject. invoke always goes through create and then
 * runs invokeSuspend on the new instance at once, so no shared instance is run twice. Most bodies
 * forward a navigation command, event or effect to a handler and return Unit. The others return a
 * Boolean predicate result or the value of a blocking call.
 */
package androidx.datastore.core

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.SharedPreferencesMigrationKt
import androidx.datastore.preferences.core.MutablePreferences
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon
import androidx.work.`ListenableFutureKt$launchFuture$1$2`
import awg.feature.payment.presentation.PaymentEffect
import awg.share.data_store.models.ProtocolMode
import com.yandex.mobile.ads.rewarded.RewardedAd
import io.ktor.client.engine.okhttp.`OkHttpEngine$1`
import io.ktor.http.QueryKt
import io.ktor.utils.io.ByteReadChannel
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.`Duration$Companion`
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.flow.update
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.SingleActivityState
import online.calsarex.client.android.appreview.navigation.NavCommandHandler
import online.calsarex.client.android.logging.AwgRuntimeLogSections
import online.calsarex.client.android.login.EnterEmailDestination
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.vpneko.VPNekoMainViewModel
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.notice.navigation.NoticeNavCommandHandler
import online.calsarex.client.android.profile.navigation.ProfileNavCommand
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.profile.navigation.SettingsDestination
import online.calsarex.client.android.profile.presentation.profile.CommonProfileVM
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import org.amnezia.awg.crypto.KeyPair
import vpn.base.navigation.VpnnDestinations
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.presentation.VpnnEffect
import vpn.base.presentation.VpnnEvent
import vpn.core.tunnel.VpnTunnelState
import vpn.demo.navigation.DemoNavigationCommandHandler
import vpn.demo.presentation.DemoEvent
import vpn.log.`DIKt$$ExternalSyntheticLambda0`
import vpn.log.`VpnLogImpl$$ExternalSyntheticLambda0`

/**
 * subject is a var because create sets it on the new instance after construction for the
 * argument-taking ids; startState stays fixed for each instance's lifetime.
 */
class DataStoreImplDataLambda3(
    private var subject: Any?,
    private val startState: Any?,
    continuation: Continuation<*>?,
    private val classId: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Used where the subject is supplied later through create's obj argument, so it starts out
     * null.
     */
    constructor(startState: Any?, continuation: Continuation<*>?, classId: Int) :
        this(null, startState, continuation, classId)

    /**
     * Every branch casts the stored values to the types its invokeSuspend branch expects, so a
     * wrong type fails here with ClassCastException rather than later. An unknown classId falls to
     * the else branch and becomes id 0.
     */
    override fun create(obj: Any?, continuation: Continuation<*>): Continuation<Unit> = when (classId) {
        21 -> DataStoreImplDataLambda3(
            subject as VpnnEvent,
            startState as Context,
            continuation,
            21
        )
        20 -> DataStoreImplDataLambda3(
            subject as DemoNavigationCommandHandler,
            startState as androidx.compose.runtime.State<*>,
            continuation,
            20
        )
        19 -> DataStoreImplDataLambda3(
            subject as CommonFaqVM,
            startState as NavCommand,
            continuation,
            19
        )
        18 -> DataStoreImplDataLambda3(
            subject as NavCommandHandler,
            startState as MutableState<*>,
            continuation,
            18
        )
        17 -> DataStoreImplDataLambda3(
            subject as CommonProfileVM,
            startState as NavCommand,
            continuation,
            17
        )
        16 -> DataStoreImplDataLambda3(
            subject as KeyPair,
            startState as MutableState<*>,
            continuation,
            16
        )
        15 -> DataStoreImplDataLambda3(
            subject as VpnnEffect,
            startState as SingleActivity,
            continuation,
            15
        )
        14 -> DataStoreImplDataLambda3(
            subject as NoticeNavCommandHandler,
            startState as MutableState<*>,
            continuation,
            14
        )
        13 -> DataStoreImplDataLambda3(
            subject as VPNekoMainViewModel,
            startState as RewardedAd,
            continuation,
            13
        )
        12 -> DataStoreImplDataLambda3(
            subject as BaseMainViewModel,
            startState as VpnnDestinations,
            continuation,
            12
        )
        // From here on, for ids 11, 10 and 6 to 1, the incoming obj replaces subject. The value
        // the lambda is called with is the thing being tested or handled, while startState is
        // captured once.
        11 -> DataStoreImplDataLambda3(
            startState as VpnTunnelState,
            continuation,
            11
        ).apply { subject = obj }
        10 -> DataStoreImplDataLambda3(
            startState as AwgRuntimeLogSections,
            continuation,
            10
        ).apply { subject = obj }
        9 -> DataStoreImplDataLambda3(
            subject as NavCommandHandler,
            startState as MutableState<*>,
            continuation,
            9
        )
        8 -> DataStoreImplDataLambda3(
            subject as NavCommandHandler,
            startState as MutableState<*>,
            continuation,
            8
        )
        7 -> DataStoreImplDataLambda3(
            subject as SingleActivity,
            startState as MutableState<*>,
            continuation,
            7
        )
        6 -> DataStoreImplDataLambda3(
            startState as `VpnLogImpl$$ExternalSyntheticLambda0`,
            continuation,
            6
        ).apply { subject = obj }
        5 -> DataStoreImplDataLambda3(
            startState as ByteReadChannel,
            continuation,
            5
        ).apply { subject = obj }
        4 -> DataStoreImplDataLambda3(
            startState as Function2<*, *, *>,
            continuation,
            4
        ).apply { subject = obj }
        3 -> DataStoreImplDataLambda3(
            startState as MeasurementManagerImplCommon,
            continuation,
            3
        ).apply { subject = obj }
        2 -> DataStoreImplDataLambda3(
            startState as Set<*>,
            continuation,
            2
        ).apply { subject = obj }
        1 -> DataStoreImplDataLambda3(
            startState as CursorAnimationState,
            continuation,
            1
        ).apply { subject = obj }
        else -> DataStoreImplDataLambda3(startState as State<*>, continuation, 0).apply { subject = obj }
    } as Continuation<Unit>

    /**
     * Runs the body straight away on a freshly created copy with a success Result, so each
     * getOrThrow call below returns normally on this path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DataStoreImplDataLambda3).invokeSuspend(Result.success(Unit))

    /**
     * Each branch first calls getOrThrow, so a failed Result is rethrown before any side effect.
     * No branch suspends, so the returned value is always the final result.
     */
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        return when (classId) {
            21 -> {
                obj.getOrThrow()
                val event = subject as VpnnEvent
                if (event is DemoEvent.ShowToast) {
                    // For a ShowToast event the toast text is "generate" followed by the event's
                    // i; every other event is only written to the debug log.
                    Toast.makeText(startState as Context, "generate " + event.i, Toast.LENGTH_SHORT).show()
                } else {
                    Log.d("123", "event $event")
                }
                Unit
            }

            20 -> {
                obj.getOrThrow()
                (subject as DemoNavigationCommandHandler).handleCommand(
                    (startState as androidx.compose.runtime.State<VpnnNavigationCommand>).value
                )
                Unit
            }

            19 -> {
                obj.getOrThrow()
                (subject as CommonFaqVM).routeNavigator.sendNavigationCommand(startState as NavCommand)
                Unit
            }

            18 -> {
                obj.getOrThrow()
                (subject as NavCommandHandler).handleCommand(
                    (startState as MutableState<VpnnNavigationCommand>).value
                )
                Unit
            }

            17 -> {
                obj.getOrThrow()
                val routeNavigator = (subject as CommonProfileVM).routeNavigator
                val command = startState as NavCommand
                // Writes the command into the navigator's command flow with null passed as the
                // first argument of updateState.
                routeNavigator._navCommandFlow.updateState(null, command)
                Unit
            }

            16 -> {
                obj.getOrThrow()
                (subject as KeyPair).run {
                    // The current command is read from the MutableState and matched against the
                    // cases below. Any command with no case, including Idle, does nothing here.
                    val command = (startState as MutableState<*>).value as NavCommand
                    // The subject's privateKey is used as the NavHostController and its publicKey
                    // as the ProfileNavigator whose command flow is reset afterwards.
                    val navController = privateKey as NavHostController
                    when (command) {
                        is NavCommand.OpenTgChannel -> QueryKt.openTgChannelDialog(navController, command.channel)
                        NavCommand.Back -> navController.popBackStack()
                        // Settings and Login navigation also pass a builder object made from the
                        // numbers 17 and 18. Payment and email login navigate without one.
                        NavCommand.NavigateToSupportFaqScreen -> QueryKt.navigateToFaq(navController)
                        ProfileNavCommand.NavigateToSettings -> navController.navigate(
                            SettingsDestination,
                            `DIKt$$ExternalSyntheticLambda0`(17),
                        )

                        is ProfileNavCommand.NavigateToPayment -> navController.navigate(
                            PaymentGraph,
                        )

                        is ProfileNavCommand.NavigateToLogin -> navController.navigate(
                            LoginGraph,
                            `DIKt$$ExternalSyntheticLambda0`(18),
                        )

                        is ProfileNavCommand.NavigateToEmailLogin -> navController.navigate(
                            EnterEmailDestination(LoginFlowType.Main),
                        )

                        is ProfileNavCommand.NavigateToSupport -> QueryKt.navigateToSupport(navController)
                        else -> {}
                    }
                    // Reset the handled command so it is not processed twice
                    (publicKey as ProfileNavigator)._navCommandFlow.compareAndSet(command, NavCommand.Idle)
                }
                Unit
            }

            15 -> {
                (startState as SingleActivity).run {
                    obj.getOrThrow()
                    val effect = subject as VpnnEffect
                    // Only StartBillingFlow effects launch billing with the effect's params. Every
                    // other effect is ignored.
                    when (effect) {
                        is PaymentEffect.StartBillingFlow -> {
                            billingClient.launchBillingFlow(this, effect.params)
                        }

                        else -> {}
                    }
                }
                Unit
            }

            14 -> {
                obj.getOrThrow()
                (subject as NoticeNavCommandHandler).handleCommand(
                    (startState as MutableState<VpnnNavigationCommand>).value
                )
                Unit
            }

            13 -> {
                obj.getOrThrow()
                val ad = startState as RewardedAd
                (subject as VPNekoMainViewModel)._uiState.update {
                    it.copy(
                        vo = AdWrapperVO(ad, null, null)
                    )
                }
                Unit
            }

            12 -> {
                obj.getOrThrow()
                (subject as BaseMainViewModel).routeNavigator.navigateToRoute(startState as VpnnDestinations)
                Unit
            }

            11 -> {
                val state = subject as VpnTunnelState
                obj.getOrThrow()
                // Uses reference identity, not equals, so an equal but separate state object
                // yields false.
                state === startState as VpnTunnelState
            }

            10 -> {
                val mode = subject as ProtocolMode
                obj.getOrThrow()
                (startState as AwgRuntimeLogSections).protocolMode = mode
                Unit
            }

            9 -> {
                obj.getOrThrow()
                (subject as NavCommandHandler).handleCommand(
                    (startState as MutableState<VpnnNavigationCommand>).value
                )
                Unit
            }

            8 -> {
                obj.getOrThrow()
                (subject as NavCommandHandler).handleCommand(
                    (startState as MutableState<VpnnNavigationCommand>).value
                )
                Unit
            }

            7 -> {
                obj.getOrThrow()
                // Nothing happens unless the current activity state has the paywall enabled.
                if ((startState as MutableState<SingleActivityState>).value.isPaywallEnabled) {
                    (subject as SingleActivity).run {
                        // The flag is set before startConnection, so repeated runs while the
                        // paywall stays enabled start the billing connection at most once per
                        // activity instance.
                        if (!isBillingClientStarted) {
                            isBillingClientStarted = true
                            billingClient.startConnection(`Duration$Companion`(10))
                        }
                    }
                }
                Unit
            }

            6 -> {
                // The scope's Job is where cancellation comes from; the handler registered below
                // is bound to that Job.
                val scope = subject as CoroutineScope
                obj.getOrThrow()
                val coroutineContext = scope.coroutineContext
                val block = startState as `VpnLogImpl$$ExternalSyntheticLambda0`
                // Runs the block on this thread, interrupting it when the parent job is cancelled
                try {
                    val threadState = ThreadState()
                    threadState.cancelHandle =
                        JobKt.invokeOnCompletion(JobKt.getJob(coroutineContext), true, threadState)
                    val updater = ThreadState.`_state$volatile$FU`
                    while (true) {
                        // A state of 0 leads to a compareAndSet from 0 to 0 and a retry if that
                        // fails. States 2 and 3 reach the block as well, while any other value
                        // goes to invalidState.
                        val current = updater.get(threadState)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                ThreadState.invalidState(current)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(threadState, current, 0)) {
                            continue
                        }
                        try {
                            block.invoke()
                            return Unit
                        } finally {
                            // clearInterrupt runs whether the block returns or throws, so the
                            // pending interrupt state is dealt with before control leaves this
                            // body.
                            threadState.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt caused by parent cancellation is surfaced as a
                    // CancellationException whose cause is the original InterruptedException, so
                    // coroutine code sees ordinary cancellation.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }

            5 -> {
                val value = subject
                obj.getOrThrow()
                // True once a value has arrived, or when the channel is closed for reading and no
                // more can come. Example: subject null with an open channel gives false.
                value != null || (startState as ByteReadChannel).isClosedForRead
            }

            4 -> {
                obj.getOrThrow()
                val dispatcher =
                    (subject as CoroutineScope).coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
                val deferred = CompletableDeferredImpl()
                // The block starts UNDISPATCHED in GlobalScope, so it runs on the current thread
                // up to its first suspension and is not tied to the caller's Job. It receives the
                // deferred and the captured function.
                JobKt.launch(
                    GlobalScope,
                    dispatcher,
                    CoroutineStart.UNDISPATCHED,
                    `ListenableFutureKt$launchFuture$1$2`(deferred, startState as Function2<*, *, *>, null)
                )
                // Blocks until the deferred completes, retrying when the wait is interrupted
                while (deferred.`getState$kotlinx_coroutines_core`() is Incomplete) {
                    try {
                        return JobKt.runBlockingK(dispatcher, `OkHttpEngine$1`(deferred, null, 20))
                    } catch (e: InterruptedException) {
                        continue
                    }
                }
                // Reached only when the deferred was already complete, so the completed value is
                // read directly without blocking.
                deferred.`getCompletedInternal$kotlinx_coroutines_core`()
            }

            3 -> {
                obj.getOrThrow()
                // This id always throws after checking the Result.
                throw NullPointerException()
            }

            2 -> {
                obj.getOrThrow()
                // Compares by key name only. The stored preference keys are turned into their name
                // strings before checking them against the requested set.
                val keyNames = (subject as MutablePreferences).asMap().keys.map { it.name }
                val keys = startState as Set<String>
                // True when the requested set is the MIGRATE_ALL_KEYS object itself (compared by
                // identity) or when some requested name is missing. Example: keys {"a","b"} with
                // only "a" stored gives true. With both stored it gives false.
                keys === SharedPreferencesMigrationKt.MIGRATE_ALL_KEYS || keyNames.containsAll(keys).not()
            }

            1 -> {
                obj.getOrThrow()
                val scope = subject as CoroutineScope
                (startState as CursorAnimationState).run {
                    // The old job is taken out and cleared in one step, then passed to the new
                    // coroutine, which receives it together with this animation state.
                    val previousJob = animationJob.getAndSet(null) as Job?
                    val jobReference = animationJob
                    // Launched in the given scope with default context and start, so it is
                    // dispatched as usual rather than run inline.
                    val coroutine = JobKt.`launch$default`(
                        scope,
                        null,
                        null,
                        `DataStoreImpl$writeActor$3`(previousJob, this, null, 14),
                        3
                    )
                    var started = true
                    // Tries to publish the new coroutine into the now empty slot. If another
                    // caller has already stored a job there, the loop stops and reports false. A
                    // CAS that fails while the slot still reads null is simply retried.
                    while (!jobReference.compareAndSet(null, coroutine)) {
                        if (jobReference.get() != null) {
                            started = false
                            break
                        }
                    }
                    started
                }
            }

            else -> {
                obj.getOrThrow()
                val state = subject as State<*>
                // True only for Data whose version is at most the captured Data's version.
                // Example: versions 3 against 5 gives true, 6 against 5 gives false. Any non-Data
                // state gives false. The cast of startState to Data is evaluated only when subject
                // is Data.
                state is Data<*> && state.version <= (startState as Data<*>).version
            }
        }
    }
}
