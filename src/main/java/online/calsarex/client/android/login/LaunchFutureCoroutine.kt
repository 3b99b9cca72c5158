@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Runs one of many unrelated suspend bodies, chosen by classId, for DataStore, login, server
 * change, payment, VPN tunnel, network checks and permission screens (the bodies that held only
 * library code, for WorkManager, Room, Ktor and flows, are left to the libraries' own copies; their
 * ids stay unused). Each body takes its
 * inputs from the captured, block and completer slots and from the invoke argument. The secondary
 * constructors fix the classId and fill those slots, so a case's casts hold only when the object
 * was built with the matching id and argument order. Most cases report back through the objects
 * they hold (completers, deferreds, UI state, channels) and return Unit; a few return a value. The
 * fallback branch builds a fresh instance with id 28 and runs it under a timeout, so those two ids
 * work as a pair.
 */
package online.calsarex.client.android.login

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import awg.feature.changeserver.navigation.ChangeServerNavCommand
import awg.feature.changeserver.presentation.ChangeServerVM
import awg.feature.payment.domain.model.TariffModel
import awg.feature.payment.presentation.model.FeaturesPosition
import awg.feature.payment.presentation.model.TariffBlockVO
import awg.feature.payment.presentation.model.TariffCardVO
import awg.feature.payment.presentation.model.TariffGroupVO
import awg.network.ApiException
import awg.share.data_store.DataStoreRepository
import java.text.NumberFormat
import java.util.Currency
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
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
import online.calsarex.client.android.onboarding.BuildSotkaGraphCollector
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
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent
import vpn.network.verifier.NetworkVerifierRepository
import vpn.network.verifier.config.NetworkVerifierStep
import vpn.base.presentation.VpnnEffect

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
     * Dispatches on classId; what input holds (a scope, preferences or a permission string) depends on the case and is cast without checks, so a wrong pairing
     * fails with ClassCastException.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (classId) {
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
                            vm._events.value = Event.Toast(R.string.error_update_required)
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
                                loading = false,
                                codeError = CommonEnterCodeState.CodeErrorType.INVALID_CODE,
                            )
                        }
                    } else {
                        vm._uiState.update { it.stopLoading() }
                        vm._events.value = Event.Toast(R.string.error_occurred)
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
                    vm._uiState.update { it.copy(loading = false) }
                    if (error is ApiException.AppUpdateRequired) {
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            vm._events.value = Event.Toast(R.string.error_update_required)
                        }
                    } else if (error is ApiException.InvalidInviteCode) {
                        vm._events.value = Event.Toast(R.string.error_invalid_invite_code)
                    } else if (error is ApiException) {
                        vm._events.value = Event.Toast(R.string.error_invalid_email)
                    } else {
                        vm._events.value = Event.Toast(R.string.error_occurred)
                    }
                } else {
                    val loginFlowType = vm.uiState.value.loginFlowType
                    vm.routeNavigator.sendNavigationCommand(LoginNavCommand.NavToCode(email, loginFlowType))
                    vm._uiState.update { it.copy(loading = false) }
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
                            vm._events.value = Event.Toast(R.string.error_update_required)
                        }
                    } else if (error is ApiException.KeyLimitExceeded) {
                        vm._uiState.update { it.stopLoading() }
                        vm.routeNavigator.sendNavigationCommand(NavCommand.KeyRebind)
                    } else if (error is ApiException) {
                        vm._uiState.update {
                            it.copy(
                                loading = false,
                                codeError = VPNekoEnterCodeState.CodeErrorType.WRONG_CODE,
                            )
                        }
                    } else {
                        vm._uiState.update { it.stopLoading() }
                        vm._events.value = Event.Toast(R.string.error_occurred)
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
                    vm._uiState.update { it.copy(loading = false) }
                    if (error is ApiException.AppUpdateRequired) {
                        val payload = error.payload
                        if (payload != null) {
                            vm.routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(payload))
                        } else {
                            vm._events.value = Event.Toast(R.string.error_update_required)
                        }
                    } else if (error is ApiException.InvalidInviteCode) {
                        vm._events.value = Event.Toast(R.string.error_invalid_invite_code)
                    } else if (error is ApiException) {
                        vm._events.value = Event.Toast(R.string.error_invalid_email)
                    } else {
                        vm._events.value = Event.Toast(R.string.error_occurred)
                    }
                } else {
                    vm.routeNavigator.sendNavigationCommand(
                        LoginNavCommand.NavToCode(email, vm.uiState.value.loginFlowType),
                    )
                    vm._uiState.update { it.copy(loading = false) }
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
            // Hands the onboarding view model's effects to the activity while the owner is at least
            // STARTED; repeatOnLifecycle suspends until the lifecycle is destroyed.
            21 -> {
                val owner = this.captured as LifecycleOwner
                val vm = this.block as CommonOnboardingVM
                val activity = this.completer as SingleActivity
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    vm.effects.collect(BuildSotkaGraphCollector(activity))
                }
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
                            selectedTariffGroup = 0,
                            selectedTariffCard = selectedIndex,
                            tariffGroupList = groupList,
                            featuresList = featureList,
                            tariffCardList = tariffCardList,
                            tariffBlockData = tariffBlock,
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
            // Hands the given effect flow to the activity while the owner is at least STARTED;
            // repeatOnLifecycle suspends until the lifecycle is destroyed.
            23 -> {
                val owner = this.captured as LifecycleOwner
                val flow = this.block as Flow<VpnnEffect>
                val activity = this.completer as SingleActivity
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect(BuildSotkaGraphCollector(activity))
                }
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
                    callback.value = { result: Any? -> continuation.resume(result) }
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
