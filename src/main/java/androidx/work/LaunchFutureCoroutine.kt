/*
 * Runs one of many unrelated suspend bodies, chosen by classId, for work scheduling, Room, HTTP
 * streaming, DataStore, login, payment, VPN tunnel and permission screens. Each body takes its
 * inputs from the captured, block and completer slots and from the invoke argument. The secondary
 * constructors fix the classId and fill those slots, so a case's casts hold only when the object
 * was built with the matching id and argument order. Most cases report back through the objects
 * they hold (completers, deferreds, UI state, channels) and return Unit; a few return a value. The
 * fallback branch builds a fresh instance with id 28 and runs it under a timeout, so those two ids
 * work as a pair.
 */
package androidx.work

import android.net.NetworkRequest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.`ThumbNode$onAttach$1$1`
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.datastore.core.`SimpleActor$offer$2`
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.`NavController$$ExternalSyntheticLambda3`
import androidx.navigation.compose.`DialogHostKt$DialogHost$2$1`
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.coroutines.Pool
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.awaitWithin
import androidx.work.impl.TAG as WorkerWrapperTag
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.SharedNetworkCallback
import androidx.work.impl.constraints.TAG as ConstraintsTrackerTag
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkForegroundUpdater
import awg.feature.changeserver.navigation.ChangeServerNavCommand
import awg.feature.changeserver.presentation.ChangeServerVM
import awg.feature.payment.domain.model.TariffModel
import awg.feature.payment.presentation.model.FeaturesPosition
import awg.feature.payment.presentation.model.TariffBlockVO
import awg.feature.payment.presentation.model.TariffCardVO
import awg.feature.payment.presentation.model.TariffGroupVO
import awg.network.ApiException
import awg.share.data_store.DataStoreRepository
import com.google.firebase.datastorage.JavaDataStorage
import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.LOGGER
import io.ktor.client.plugins.logging.ClientCallLogger
import io.ktor.client.plugins.logging.DisableLogging
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.logResponseBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.`Url$$ExternalSyntheticLambda1`
import io.ktor.utils.io.ByteChannelScanner
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.CountedByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.Executor
import kotlin.concurrent.withLock
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.`ProduceKt$awaitClose$4$1`
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.io.bytestring.ByteString
import okhttp3.Headers
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.login.LoginNavCommand
import online.calsarex.client.android.login.common.CommonEnterCodeState
import online.calsarex.client.android.login.common.CommonEnterCodeVM
import online.calsarex.client.android.login.common.CommonEnterEmailVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeState
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM
import online.calsarex.client.android.main.domain.SessionClearReason
import online.calsarex.client.android.main.domain.SessionClearResult
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.onboarding.CommonOnboardingVM
import online.calsarex.client.android.payment.navigation.PaymentNavCommand
import online.calsarex.client.android.payment.presentation.PaymentAction
import online.calsarex.client.android.payment.presentation.PaymentViewModel
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedNavCommand
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedEffect
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedVM
import online.calsarex.client.android.tunnel.TunnelManager
import one.golos.client.android.R
import org.amnezia.awg.backend.BackendException
import org.koin.mp.awgErrorFields
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent
import vpn.network.verifier.NetworkVerifierRepository
import vpn.network.verifier.config.NetworkVerifierStep
import xray.tunnel.`HevTunnelManager$start$1`
import xray.tunnel.`VpnNetworkMonitor$start$1`
import xray.tunnel.`XrayVpnService$onDestroy$2`
import yads.`fc3$$ExternalSyntheticLambda1`
import yads.`is4$$ExternalSyntheticLambda0`

/**
 * Coroutine bodies that were merged into one compiled class, selected by the
 * class id that the constructor stored.
 */
class `ListenableFutureKt$launchFuture$1$2` private constructor(
    @kotlin.jvm.JvmField val classId: Int,
    @kotlin.jvm.JvmField var captured: Any?,
    @kotlin.jvm.JvmField var block: Any?,
    @kotlin.jvm.JvmField val completer: Any?,
    @kotlin.jvm.JvmField var label: Int,
) : suspend (Any?) -> Any? {

    /**
     * Builds a case-8 body: the label argument lands in the label field, which case 8 writes as
     * the schema version next to the snapshot string held in completer.
     */
    constructor(label: Int, repository: DataStoreRepository, value: String) :
        this(8, null, repository, value, label)

    /**
     * Builds a case-9 read: captured holds the fallback value returned when the key is absent,
     * block the storage and completer the key.
     */
    constructor(storage: JavaDataStorage, key: Preferences.Key<*>, defaultValue: Any?) :
        this(9, defaultValue, storage, key, 0)

    /**
     * General form used by cases that need all three slots; classId picks the body that will read
     * them.
     */
    constructor(captured: Any?, block: Any?, completer: Any?, classId: Int) :
        this(classId, captured, block, completer, 0)

    /**
     * Leaves captured null, so only cases that never read captured may be built this way.
     */
    constructor(block: Any?, completer: Any?, classId: Int) :
        this(classId, null, block, completer, 0)

    /**
     * Leaves captured and block null; only bodies that read just completer and the invoke argument
     * fit this form.
     */
    constructor(completer: Any?, classId: Int) :
        this(classId, null, null, completer, 0)

    /**
     * Builds case 26: captured holds the state whose value is the action to run when permission is
     * granted, and completer holds the flag set when it is not.
     */
    constructor(
        checkPermission: suspend (String) -> Boolean,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) : this(26, state, checkPermission, state1, 0)

    /**
     * Builds case 3, which settles the given deferred with the outcome of the function.
     */
    constructor(deferred: CompletableDeferred<*>, function: suspend CoroutineScope.() -> Any?) :
        this(3, null, function, deferred, 0)

    /**
     * Dispatches on classId; what input holds (a scope, preferences, a response, a writer scope or
     * a permission string) depends on the case and is cast without checks, so a wrong pairing
     * fails with ClassCastException.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (classId) {
            // Runs block in the given scope and settles a CallbackToFutureAdapter completer with
            // its result, so a future-based caller sees the coroutine's outcome.
            0 -> {
                val completer = this.completer as CallbackToFutureAdapter.Completer<Any?>
                val scope = input as CoroutineScope
                try {
                    val function = this.block as suspend CoroutineScope.() -> Any?
                    val result = function.invoke(scope)
                    completer.set(result)
                } catch (e: CancellationException) {
                    completer.setCancelled()
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                Unit
            }
            // Publishes the given table names as one set on the client's invalidatedTables flow,
            // then snapshots the tracker's observers.
            1 -> {
                val client = this.completer as MultiInstanceInvalidationClient
                val tables = setOf(*(this.block as Array<String>))
                client.invalidatedTables.emit(tables)
                val invalidationTracker = client.invalidationTracker
                // Copies the observer map's values under its lock so the loop below works on a
                // stable list even if observers are added or removed concurrently.
                val observers = invalidationTracker.observerMapLock.withLock {
                    invalidationTracker.observerMap.values.toList()
                }
                for (wrapper in observers) {
                    wrapper.observer
                }
                Unit
            }
            // Suspends on the pool until a connection is acquired and hands it out through the
            // shared ObjectRef, since the body itself returns only Unit.
            2 -> {
                val ref = this.block as Ref.ObjectRef<Any?>
                val pool = this.completer as Pool
                ref.element = pool.acquire()
                Unit
            }
            // Settles the deferred with the function's result, or exceptionally with whatever it
            // threw.
            3 -> {
                val scope = input as CoroutineScope
                val deferred = this.completer as CompletableDeferred<Any?>
                val function = this.block as suspend CoroutineScope.() -> Any?
                val result = runCatching { function.invoke(scope) }
                val error = result.exceptionOrNull()
                if (error == null) {
                    deferred.complete(result.getOrNull())
                } else {
                    deferred.completeExceptionally(error)
                }
                Unit
            }
            // Starts a ListenableWorker for its WorkerWrapper: expedited work below API 31 first
            // runs a step on the executor taken from the task executor, then the worker's future
            // is awaited.
            4 -> {
                val worker = this.block as ListenableWorker
                val wrapper = this.captured as WorkerWrapper
                val workSpec = wrapper.workSpec
                val appContext = wrapper.appContext
                val updater = this.completer as WorkForegroundUpdater
                val workTaskExecutor = wrapper.workTaskExecutor
                // Expedited work on older platforms needs its foreground info set on the main thread first.
                if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                    val mainThreadExecutor = workTaskExecutor.mTypeface as Executor
                    withContext(
                        mainThreadExecutor.asCoroutineDispatcher(),
                        `XrayVpnService$onDestroy$2`(worker, workSpec, updater, appContext, null, 11)
                            as suspend CoroutineScope.() -> Any?,
                    )
                }
                Logger.get().debug(WorkerWrapperTag, "Starting work for " + workSpec.workerClassName)
                // The awaited result of startWork is the value of this case, so the caller
                // receives the worker's result.
                worker.startWork().awaitWithin(worker)
            }
            // Produces a stream of ConstraintsState for a Constraints object, using a
            // callback-backed producer that stays open until its channel is closed.
            5 -> {
                val scope = input as ProducerScope<ConstraintsState>
                val constraints = this.block as Constraints
                // An explicitly required NetworkRequest is used as is; one is built from
                // requiredNetworkType only when none was given.
                var networkRequest = constraints.requiredNetworkRequest
                if (networkRequest == null) {
                    val networkType = constraints.requiredNetworkType
                    if (networkType != NetworkType.NOT_REQUIRED) {
                        // internet, validated, not VPN-only, not restricted
                        var builder = NetworkRequest.Builder().addCapability(12)
                            .addCapability(16).removeCapability(15).removeCapability(13)
                        // On API 30 and later, TEMPORARILY_UNMETERED adds a single extra
                        // capability to the base request and skips the ordinal switch.
                        if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED) {
                            networkRequest = builder.addCapability(25).build()
                        } else {
                            // Network type ordinals 2, 3 and 4 each add one extra requirement to
                            // the base request; any other ordinal keeps the base request
                            // unchanged.
                            when (networkType.ordinal) {
                                2 -> builder = builder.addCapability(11)
                                3 -> builder = builder.addCapability(18)
                                4 -> builder = builder.addTransportType(0)
                            }
                            networkRequest = builder.build()
                        }
                    }
                }
                // With no request (explicit null and NOT_REQUIRED), the channel is closed at once,
                // so collectors see an empty stream and no callback is ever registered.
                if (networkRequest == null) {
                    scope.channel.close()
                    return Unit
                }
                val request: NetworkRequest = networkRequest
                val controller = this.completer as NetworkRequestConstraintController
                // Launches the controller's job inside the producer scope; it is handed to the
                // state callback below together with the scope.
                val job = scope.launch(
                    block = `SimpleActor$offer$2`(controller, scope, null, 5) as suspend CoroutineScope.() -> Unit,
                )
                val onConstraintState =
                    `NavController$$ExternalSyntheticLambda3`(job, 23, scope) as (ConstraintsState) -> Unit
                val unregister: () -> Unit
                // API 30 and later share one default-network callback across all requests, keyed
                // by the state callback, under requestsLock.
                if (Build.VERSION.SDK_INT >= 30) {
                    val connManager = controller.connManager
                    synchronized(SharedNetworkCallback.requestsLock) {
                        val requests = SharedNetworkCallback.requests
                        // Emptiness is read before inserting, so only the first request registers
                        // the shared callback with ConnectivityManager.
                        val empty = requests.isEmpty()
                        requests[onConstraintState] = request
                        if (empty) {
                            Logger.get().debug(
                                ConstraintsTrackerTag,
                                "NetworkRequestConstraintController register shared callback",
                            )
                            connManager.registerDefaultNetworkCallback(SharedNetworkCallback)
                        } else if (SharedNetworkCallback.capabilitiesInitialized &&
                            SharedNetworkCallback.isBlocked != null
                        ) {
                            // A later request gets an immediate answer from cached capabilities
                            // once those are initialized and isBlocked is known, so it does not
                            // wait for the next network change.
                            Logger.get().debug(
                                ConstraintsTrackerTag,
                                "NetworkRequestConstraintController send initial capabilities",
                            )
                            onConstraintState(
                                if (SharedNetworkCallback.areNetworkConstraintsSatisfied(
                                        request,
                                        SharedNetworkCallback.cachedCapabilities,
                                    )
                                ) {
                                    ConstraintsState.ConstraintsMet
                                } else {
                                    ConstraintsState.ConstraintsNotMet(7)
                                },
                            )
                        }
                    }
                    // Unregistration for the shared path takes the state callback and the
                    // ConnectivityManager, so it can remove this request's entry.
                    unregister = `Url$$ExternalSyntheticLambda1`(onConstraintState, 26, connManager) as () -> Unit
                } else {
                    // Below API 30 each request registers its own network callback with
                    // ConnectivityManager.
                    val connManager = controller.connManager
                    val networkCallback = `VpnNetworkMonitor$start$1`(onConstraintState)
                    val registered = Ref.BooleanRef()
                    try {
                        Logger.get().debug(ConstraintsTrackerTag, "NetworkRequestConstraintController register callback")
                        connManager.registerNetworkCallback(request, networkCallback)
                        registered.element = true
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends in TooManyRequestsException is
                        // absorbed and reported as constraints not met; any other RuntimeException
                        // propagates out of the producer.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                            throw e
                        }
                        Logger.get().debug(
                            ConstraintsTrackerTag,
                            "NetworkRequestConstraintController couldn't register callback",
                            e,
                        )
                        onConstraintState(ConstraintsState.ConstraintsNotMet(7))
                    }
                    // The registered flag records whether registration succeeded and is passed to
                    // the unregister action along with the callback.
                    unregister = `is4$$ExternalSyntheticLambda0`(registered, connManager, networkCallback, 10)
                        as () -> Unit
                }
                // Suspends until the channel closes, then runs the unregister action, tying
                // callback lifetime to the collector.
                scope.awaitClose(`fc3$$ExternalSyntheticLambda1`(5, unregister) as () -> Unit)
                Unit
            }
            // Collects the tracking flow for one WorkSpec and forwards its values to the listener
            // through a collector that also captures the spec.
            6 -> {
                val spec = this.block as WorkSpec
                val flow = (this.captured as Headers.Builder).track(spec)
                val listener = this.completer as OnConstraintsStateChangedListener
                flow.collect(`ThumbNode$onAttach$1$1`(listener, 6, spec) as FlowCollector<Any?>)
                Unit
            }
            // Asks the server-change use case to switch servers with the loading flag on; only a
            // successful call whose DTO reports success shows the toast, clears the stored server
            // IP and navigates to main.
            7 -> {
                val vm = this.completer as ChangeServerVM
                vm.uiState.update { it.copy(isLoading = true) }
                val useCase = vm.useCase
                val result = useCase.changeServer()
                result.onSuccess { dto ->
                    if (!dto.isSuccess) {
                        vm.uiState.update { it.copy(isLoading = false) }
                    } else {
                        vm.contextUtils.showToast(R.string.server_changed_success)
                        useCase.clearServerIp()
                        vm.sendNavigationCommand(ChangeServerNavCommand.NavigateToMain)
                    }
                }
                // A failed call turns loading off; a successful call with an unsuccessful DTO
                // turns it off above.
                if (result.exceptionOrNull() != null) {
                    vm.uiState.update { it.copy(isLoading = false) }
                }
                Unit
            }
            // Edit block for DataStore: writes the snapshot string and the schema version (the
            // label field) into one MutablePreferences, so both change in the same edit.
            8 -> {
                val preferences = input as MutablePreferences
                val repository = this.block as DataStoreRepository
                preferences[repository.productConfigSnapshotKey] = this.completer as String
                preferences[repository.productConfigSchemaVersionKey] = label
                Unit
            }
            // Reads the first preferences snapshot and returns the stored value for the key, or
            // the captured default when the key is missing or the data flow ends without emitting.
            9 -> {
                val storage = this.block as JavaDataStorage
                val key = this.completer as Preferences.Key<Any>
                val preferences = storage.dataStore.data.firstOrNull()
                preferences?.get(key) ?: captured
            }
            // Starts an edit of the storage's DataStore that applies the key and a nullable Long
            // value; the edit's result is this case's value.
            10 -> {
                val dataStore = (this.captured as JavaDataStorage).dataStore
                val key = this.block as Preferences.Key<*>
                val value = this.completer as Long?
                dataStore.edit(
                    `DialogHostKt$DialogHost$2$1`(key, value, null, 7) as suspend (MutablePreferences) -> Unit,
                )
            }
            // Streams an HTTP response body from the source channel into the writer channel.
            11 -> {
                val response = this.completer as HttpResponse
                val channel = this.block as ByteReadChannel
                val scope = input as WriterScope
                try {
                    channel.copyTo(scope.channel, Long.MAX_VALUE)
                    // A source that closed with an error counts as a failed transfer, so that
                    // cause is rethrown instead of ending with a silently truncated body.
                    val closedCause = channel.closedCause
                    if (closedCause != null) {
                        throw closedCause
                    }
                } catch (e: CancellationException) {
                    // Either failure path cancels the response before rethrowing; non-cancellation
                    // errors are wrapped in a CancellationException with the message Receive
                    // failed.
                    response.cancel(e)
                    throw e
                } catch (e: Throwable) {
                    response.cancel(CancellationException("Receive failed", e))
                    throw e
                }
                Unit
            }
            // Request timeout timer: waits the captured number of milliseconds, then cancels the
            // request's job with an HttpRequestTimeoutException as its cause.
            12 -> {
                val builder = this.block as HttpRequestBuilder
                // The cancellation below runs only if this coroutine is still active when the
                // delay ends; cancelling the timer first skips it.
                delay((this.captured as Long).toDuration(DurationUnit.MILLISECONDS))
                val url = builder.url
                val urlString = url.buildString()
                val capabilities = builder.attributes.getOrNull(ENGINE_CAPABILITIES_KEY)
                val config = capabilities?.get(HttpTimeoutCapability) as HttpTimeoutConfig?
                val cause = HttpRequestTimeoutException(urlString, config?.requestTimeoutMillis, null)
                if (LOGGER.isTraceEnabled) {
                    LOGGER.trace("Request timeout: $url")
                }
                val job = this.completer as Job
                // The timeout exception travels as the cause, so callers unwrapping the
                // cancellation find the URL and the configured request timeout, which is null when
                // the engine lacks the timeout capability.
                job.cancel(CancellationException(cause.message!!, cause))
                Unit
            }
            // Logs a response body unless the log level is NONE or the call carries the
            // DisableLogging attribute; either condition returns before the logger is read.
            13 -> {
                val response = input as HttpResponse
                if ((this.completer as LogLevel) == LogLevel.NONE ||
                    response.call.attributes.contains(DisableLogging)
                ) {
                    return Unit
                }
                val logger = response.call.attributes[ClientCallLogger]
                // The body is logged before the response log is closed, so the body lands inside
                // that response's log entry.
                logResponseBody(logger, response)
                logger.closeResponseLog()
                Unit
            }
            // Copies the counted channel into the writer until the next occurrence of the boundary
            // bytes, then ends the writer.
            14 -> {
                val scope = input as WriterScope
                val boundary = this.block as ByteString
                val channel = this.completer as CountedByteReadChannel
                ByteChannelScanner(channel, boundary, scope.channel, 8193L).findNext(true)
                // Flushing and closing after the scan lets the reader see end of data right at the
                // boundary.
                scope.channel.flushAndClose()
                Unit
            }
            // Drains a ChannelFlow into a collector: produceImpl starts the producer in the given
            // scope, and emitAll forwards every element until that channel closes.
            15 -> {
                val scope = input as CoroutineScope
                val collector = this.block as FlowCollector<Any?>
                val channel = (this.completer as ChannelFlow<Any?>).produceImpl(scope)
                collector.emitAll(channel)
                Unit
            }
            // Submits the code and email for the common login flow and maps the outcome to UI
            // state, events and navigation.
            16 -> {
                val vm = this.captured as CommonEnterCodeVM
                val result = vm.useCase.sendCode(this.block as String, this.completer as String)
                val error = result.exceptionOrNull()
                if (error != null) {
                    if (error is ApiException.AppUpdateRequired) {
                        vm._uiState.update { it.stopLoading() }
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_update_required))
                        }
                    } else if (error is ApiException.KeyLimitExceeded) {
                        vm._uiState.update { it.stopLoading() }
                        vm.routeNavigator.sendNavigationCommand(NavCommand.KeyRebind)
                    } else if (error is ApiException) {
                        // Any other ApiException is treated as a rejected code: loading stops and
                        // the state shows a validation error, with no toast; non-API errors fall
                        // to a generic toast.
                        vm._uiState.update {
                            it.copy(
                                isLoading = false,
                                errorType = CommonEnterCodeState.CodeErrorType.VALIDATION_ERROR,
                            )
                        }
                    } else {
                        vm._uiState.update { it.stopLoading() }
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_occurred))
                    }
                } else {
                    // On success the payment login flow goes to payment and every other flow to
                    // main; navigation is sent before loading is cleared.
                    val command = if (vm.uiState.value.loginFlowType == LoginFlowType.Payment) {
                        LoginNavCommand.NavToPayment
                    } else {
                        LoginNavCommand.NavToMain
                    }
                    vm.routeNavigator.sendNavigationCommand(command)
                    vm._uiState.update { it.stopLoading() }
                }
                Unit
            }
            // Sends the email and invite code for the common login flow; on success navigates to
            // code entry, carrying the email and the current login flow type.
            17 -> {
                val email = this.block as String
                val vm = this.captured as CommonEnterEmailVM
                val inviteCode = this.completer as String
                val result = vm.useCase.sendEmail(email, inviteCode)
                val error = result.exceptionOrNull()
                if (error != null) {
                    // Every failure clears loading first, then reports an update prompt, an
                    // invalid invite code, an invalid email for other API errors, or a generic
                    // error.
                    vm._uiState.update { it.copy(isLoading = false) }
                    if (error is ApiException.AppUpdateRequired) {
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_update_required))
                        }
                    } else if (error is ApiException.InvalidInviteCode) {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_invalid_invite_code))
                    } else if (error is ApiException) {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_invalid_email))
                    } else {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_occurred))
                    }
                } else {
                    val loginFlowType = vm.uiState.value.loginFlowType
                    vm.routeNavigator.sendNavigationCommand(LoginNavCommand.NavToCode(email, loginFlowType))
                    vm._uiState.update { it.copy(isLoading = false) }
                }
                Unit
            }
            // Same code-submission handling as the common login code screen, applied to the VPNeko
            // view model and its own validation-error type.
            18 -> {
                val vm = this.captured as VPNekoEnterCodeVM
                val result = vm.useCase.sendCode(this.block as String, this.completer as String)
                val error = result.exceptionOrNull()
                if (error != null) {
                    if (error is ApiException.AppUpdateRequired) {
                        vm._uiState.update { it.stopLoading() }
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_update_required))
                        }
                    } else if (error is ApiException.KeyLimitExceeded) {
                        vm._uiState.update { it.stopLoading() }
                        vm.routeNavigator.sendNavigationCommand(NavCommand.KeyRebind)
                    } else if (error is ApiException) {
                        vm._uiState.update {
                            it.copy(
                                isLoading = false,
                                errorType = VPNekoEnterCodeState.CodeErrorType.VALIDATION_ERROR,
                            )
                        }
                    } else {
                        vm._uiState.update { it.stopLoading() }
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_occurred))
                    }
                } else {
                    val command = if (vm.uiState.value.loginFlowType == LoginFlowType.Payment) {
                        LoginNavCommand.NavToPayment
                    } else {
                        LoginNavCommand.NavToMain
                    }
                    vm.routeNavigator.sendNavigationCommand(command)
                    vm._uiState.update { it.stopLoading() }
                }
                Unit
            }
            // Same email-submission handling as the common email screen, applied to the VPNeko
            // view model.
            19 -> {
                val vm = this.captured as VPNekoEnterEmailVM
                val email: String = this.block as String
                val inviteCode = this.completer as String
                val result = vm.useCase.sendEmail(email, inviteCode)
                val error = result.exceptionOrNull()
                if (error != null) {
                    vm._uiState.update { it.copy(isLoading = false) }
                    if (error is ApiException.AppUpdateRequired) {
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_update_required))
                        }
                    } else if (error is ApiException.InvalidInviteCode) {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_invalid_invite_code))
                    } else if (error is ApiException) {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_invalid_email))
                    } else {
                        VpnConfig.updateEvent(vm._events, Event.Toast(R.string.error_occurred))
                    }
                } else {
                    vm.routeNavigator.sendNavigationCommand(
                        LoginNavCommand.NavToCode(email, vm.uiState.value.loginFlowType),
                    )
                    vm._uiState.update { it.copy(isLoading = false) }
                }
                Unit
            }
            // Countdown that runs only when the captured flag is true, decrementing the seconds
            // state once per second and then setting the completer flag.
            20 -> {
                val secondsLeft = this.block as MutableIntState
                if (!(this.captured as MutableState<Boolean>).value) {
                    return Unit
                }
                // Starting at 3, the loop waits three one-second delays (3, 2, 1, 0) before the
                // flag is set; starting at 0 or below, the flag is set at once.
                while (secondsLeft.intValue > 0) {
                    delay(1000L)
                    secondsLeft.intValue = secondsLeft.intValue - 1
                }
                (this.completer as MutableState<Boolean>).value = true
                Unit
            }
            // Runs an onboarding block built from the view model and activity under the owner's
            // lifecycle; repeatOnLifecycle suspends until the lifecycle is destroyed.
            21 -> {
                val owner = this.captured as LifecycleOwner
                val vm = this.block as CommonOnboardingVM
                val activity = this.completer as SingleActivity
                owner.lifecycle.repeatOnLifecycle(
                    `HevTunnelManager$start$1`(vm, activity, null, 21) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            // Loads store product details; when any exist, builds the tariff UI from the paywall
            // config, otherwise opens the web payment link instead.
            22 -> {
                val model = this.block as PaymentViewModel
                val payDelegate = model.payDelegate
                val client = (this.completer as PaymentAction.LoadGPayProducts).client
                val productDetails = payDelegate.loadProductDetails(client)
                // The whole tariff block is rebuilt inside one state update and loading is cleared
                // in the same copy, so the screen never shows a half-built list.
                if (productDetails.isNotEmpty()) {
                    model.uiState.update { state ->
                        val paywallConfig = payDelegate.configUseCase.getPaywallConfigDTO()
                        val position = FeaturesPosition.ABOVE_GROUP
                        val tariffBlock = if (paywallConfig != null) {
                            val payUseCase = payDelegate.payUseCase
                            val languageStore = payUseCase.languageStore
                            val mapper = payUseCase.mapper
                            val groups = ArrayList<TariffGroupVO>()
                            for (group in paywallConfig.groups) {
                                val products = paywallConfig.products.filter { it.groupId == group.groupId }
                                // The group's highest monthly price is the base for discounts;
                                // products without details count as 0.0, and a group with no
                                // products gives 0.0.
                                val maxPricePerMonth = products.maxOfOrNull { product ->
                                    val details = productDetails[product.productId]
                                    if (details != null) mapper.getPricePerMonth(details) else 0.0
                                } ?: 0.0
                                val cards = ArrayList<TariffCardVO>()
                                for (product in products) {
                                    val details = productDetails[product.productId]
                                    val card = if (details != null) {
                                        // Only the first pricing phase of the first offer is used;
                                        // a product with no details or no phase yields no card and
                                        // is skipped.
                                        val phase = details.subscriptionOfferDetails?.firstOrNull()
                                            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                                        val tariff = if (phase != null) {
                                            val priceAmountMicros = phase.priceAmountMicros
                                            val months = mapper.parseSubscriptionPeriodToMonth(phase.billingPeriod)
                                            // 12,000,000 micros over a 12-month period gives 1.0
                                            // per month; a period parsed as zero months gives 0.0
                                            // rather than dividing by zero.
                                            val pricePerMonth = if (months > 0) {
                                                priceAmountMicros / months / 1E06
                                            } else {
                                                0.0
                                            }
                                            val currencyFormat = NumberFormat.getCurrencyInstance()
                                            currencyFormat.currency = Currency.getInstance(phase.priceCurrencyCode)
                                            TariffModel(
                                                details.productId,
                                                phase.formattedPrice,
                                                currencyFormat.format(pricePerMonth),
                                                pricePerMonth,
                                            )
                                        } else {
                                            null
                                        }
                                        if (tariff != null) {
                                            // With a group maximum of 4.0 and this card at 1.0,
                                            // 100 × (1 − 0.25) = 75, shown as -75%; the most
                                            // expensive card gives 0 and an empty label.
                                            val discount = (100.0 * (1.0 - tariff.pricePerMonth / maxPricePerMonth)).toInt()
                                            TariffCardVO(
                                                product.productId,
                                                product.isDefault,
                                                mapper.languageStore.getLocalizedString(product.localizedTitle),
                                                tariff.price,
                                                tariff.formattedPricePerMonth,
                                                if (discount >= 1) "-$discount%" else "",
                                            )
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                    if (card != null) {
                                        cards.add(card)
                                    }
                                }
                                // Groups in which no product produced a card are dropped, so every
                                // listed group has at least one card.
                                val groupVO = if (cards.isNotEmpty()) {
                                    TariffGroupVO(
                                        languageStore.getLocalizedString(group.localizedTitle),
                                        group.isVisible,
                                        group.features.map { languageStore.getLocalizedString(it.localizedTitle) },
                                        cards,
                                    )
                                } else {
                                    null
                                }
                                if (groupVO != null) {
                                    groups.add(groupVO)
                                }
                            }
                            val title = languageStore.getLocalizedString(paywallConfig.localizedTitle)
                            // Only the exact string under_group moves features below the group;
                            // any other value, including null, keeps them above.
                            val featuresPosition = if (paywallConfig.featuresPosition == "under_group") {
                                FeaturesPosition.UNDER_GROUP
                            } else {
                                position
                            }
                            TariffBlockVO(title, featuresPosition, groups)
                        } else {
                            // Without a paywall config the block has an empty title and no groups,
                            // so the card and feature lists below are empty and the selected index
                            // stays 0.
                            TariffBlockVO("", position, emptyList())
                        }
                        val groupList = tariffBlock.groupList
                        val tariffCardList = if (groupList.isNotEmpty()) groupList[0].tariffCardList else emptyList()
                        // The selected tariff is the last card in the first group flagged as
                        // default, or index 0 when none is.
                        var selectedIndex = 0
                        tariffCardList.forEachIndexed { index, card ->
                            if (card.isDefault) {
                                selectedIndex = index
                            }
                        }
                        val featureList = if (groupList.isNotEmpty()) groupList[0].featureList else emptyList()
                        state.copy(
                            selectedGroupIndex = 0,
                            selectedTariffIndex = selectedIndex,
                            groupList = groupList,
                            featureList = featureList,
                            tariffCardList = tariffCardList,
                            tariffBlock = tariffBlock,
                        ).copy(isLoading = false)
                    }
                    return Unit
                }
                // No product details means no store billing here, so the user is sent to the web
                // payment link.
                val navigator = model.routeNavigator
                val link = model.useCase.getPaymentLink()
                navigator.sendNavigationCommand(PaymentNavCommand.ForceNavigateToWebView(link))
                Unit
            }
            // Runs a block built from the given flow and activity under the owner's lifecycle;
            // repeatOnLifecycle suspends until the lifecycle is destroyed.
            23 -> {
                val owner = this.captured as LifecycleOwner
                owner.lifecycle.repeatOnLifecycle(
                    `HevTunnelManager$start$1`(this.block as Flow<*>, this.completer as SingleActivity, null, 24)
                        as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            // Handles a deleted key: brings the tunnel down, disconnects the VLESS connection and
            // clears the session, each step in order inside one runCatching.
            24 -> {
                val vm = this.completer as RequestDeletedVM
                val result = runCatching {
                    vm.tunnelManager.setState(VpnTunnelState.DOWN, null)
                    vm.vlessConnection.disconnect()
                    vm.useCase.clearCurrentSession(SessionClearReason.KEY_DELETED)
                }
                // The clear result decides the follow-up: RequiresRestart sends a restart effect
                // and NavigateToLogin navigates to login.
                result.onSuccess { sessionResult ->
                    when (sessionResult) {
                        SessionClearResult.RequiresRestart ->
                            vm._effect.send(RequestDeletedEffect.RestartProcess)
                        SessionClearResult.NavigateToLogin ->
                            vm.sendNavigationCommand(RequestDeletedNavCommand.NavigateToLogin)
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // runCatching also catches cancellation, so it is rethrown here to keep
                    // cancellation working; any other failure only shows an error toast.
                    if (error is CancellationException) {
                        throw error
                    }
                    vm.ctxUtils.showToast(R.string.error_occurred)
                }
                Unit
            }
            // Moves the tunnel backend to the requested state with the given AWG config and
            // records the outcome.
            25 -> {
                val config = this.completer as VpnConfig.Awg?
                val state = this.block as VpnTunnelState
                val manager = this.captured as TunnelManager
                try {
                    manager.backend.setState(state, config)
                    // The config is cached only after setState returns, so a failed transition
                    // leaves the previous cached config in place.
                    manager.cachedConfig = config
                } catch (e: Exception) {
                    // BackendException is logged as gave_up and any other exception as fail, along
                    // with the target state and error fields; neither is rethrown.
                    val result = if (e is BackendException) "gave_up" else "fail"
                    manager.vpnLog.error(
                        VpnLogEvent.AWG_TUNNEL_ERROR,
                        "to" to state,
                        "result" to result,
                        *awgErrorFields(e),
                    )
                }
                Unit
            }
            // Asks the suspending checker about POST_NOTIFICATIONS: granted runs the action stored
            // in captured, denied sets the completer flag to true.
            26 -> {
                val checkPermission = this.block as suspend (String) -> Boolean
                if (checkPermission("android.permission.POST_NOTIFICATIONS")) {
                    (this.captured as MutableState<() -> Unit>).value.invoke()
                } else {
                    (this.completer as MutableState<Boolean>).value = true
                }
                Unit
            }
            // Requests a single permission and suspends until a result arrives through the
            // callback state.
            27 -> {
                val permission = input as String
                val launcher = this.block as ManagedActivityResultLauncher<String, *>
                val callback = this.completer as MutableState<Any?>
                // The callback wrapping the continuation is stored before the launcher starts, so
                // a result arriving right after launch already finds it; cancelling the coroutine
                // ends the wait.
                suspendCancellableCoroutine<Any?> { continuation ->
                    callback.value = `ProduceKt$awaitClose$4$1`(continuation, 1)
                    launcher.launch(permission, null)
                }
            }
            // Checks whether one verifier step's target is reachable by mapping its payload to a
            // request and asking the repository.
            28 -> {
                val repository = this.block as NetworkVerifierRepository
                val step = this.completer as NetworkVerifierStep
                try {
                    val request = repository.requestMapper.map(step.payload)
                    repository.isAvailable(request)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Mapping or network failures read as unreachable; only cancellation
                    // propagates.
                    false
                }
            }
            else -> {
                // Fallback for every other classId: runs the case-28 check under the step's
                // timeout and sends the answer to a producer.
                val step = this.captured as NetworkVerifierStep
                val repository = this.completer as NetworkVerifierRepository
                val available = withTimeoutOrNull(
                    step.payload.timeoutMs,
                    `ListenableFutureKt$launchFuture$1$2`(repository, step, 28),
                ) as Boolean?
                coroutineContext.ensureActive()
                val scope = this.block as ProducerScope<Boolean>
                // A timeout gives null, which is sent as false; the ensureActive check just before
                // makes a cancelled producer throw instead of sending.
                scope.send(available ?: false)
                Unit
            }
        }
    }
}
