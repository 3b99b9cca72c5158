/*
 * Runs one of three unrelated suspendable bodies, chosen by classId: 0 clears a Room database's
 * tables and then compacts it, 1 ends a pending press interaction, and 2 or higher loads the
 * profile screen state. Each body is a state machine. label records which suspending call is
 * outstanding, savedLocal and hasForeignKeys carry values across that suspension, and
 * invokeSuspend jumps back in by label. invoke always builds a fresh instance through create and
 * runs that copy, so the instance it is called on keeps its initial state. The profile body is
 * split across continueProfile, finishAfterStaticCheck and afterPurchase, each of which either
 * suspends after setting the next label or calls the next step directly.
 */
package androidx.room

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.work.impl.model.`WorkTagDao_Impl$1`
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.share.product.config.ProductCapabilitiesImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.uuid.UuidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlowImpl
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.profile.domain.ProfileData
import online.calsarex.client.android.profile.domain.ProfileMenuItemData
import online.calsarex.client.android.profile.domain.SubscriptionDataMapper
import online.calsarex.client.android.profile.domain.SubscriptionStatus
import online.calsarex.client.android.profile.presentation.profile.CommonProfileScreenState
import online.calsarex.client.android.profile.presentation.profile.CommonProfileVM
import online.calsarex.client.android.profile.presentation.profile.DownloadLogs
import online.calsarex.client.android.profile.presentation.profile.Logout
import online.calsarex.client.android.profile.presentation.profile.ProfileMenuItemsProvider
import vpn.core.ContextUtils
import yads.ThrowHelper

class PerformClearLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Holds the value that must survive a suspension: the Transactor in the clear body, the
     * MutableState in the press body, and the view model before the purchase lookup in the profile
     * body. It is written before each suspending call and read back on resume.
     */
    var savedLocal: Any? = null

    /**
     * Resume point of the state machine, where 0 means not yet started. A value with no matching
     * branch makes invokeSuspend report an illegal resume and return null.
     */
    var label: Int = 0

    /**
     * Selects the body: 0 is clear, 1 is press, and anything else is profile. create copies it to
     * every new instance, so a template and its running copy always take the same branch.
     */
    val classId: Int

    /**
     * Target of the body: a RoomDatabase for 0, a MutableState for 1, and a CommonProfileVM
     * otherwise.
     */
    val owner: Any?

    var hasForeignKeys: Boolean = false

    /**
     * Second captured value: the table names to clear for 0, an optional
     * MutableInteractionSourceImpl for 1, and the SingleActivity otherwise.
     */
    val tableNames: Any?

    constructor(classId: Int, owner: Any?, tableNames: Any?, continuation: Continuation<Any?>?, hasForeignKeys: Boolean) : super(
        arity = 2,
        completion = continuation
    ) {
        // Body 0 passes the flag on to the clear transaction, and body 1 uses it to choose Release
        // over Cancel.
        this.classId = classId
        this.owner = owner
        this.hasForeignKeys = hasForeignKeys
        this.tableNames = tableNames
    }

    /**
     * The profile constructor fixes classId at 2 and leaves hasForeignKeys false until
     * continueProfile stores the guest result in it.
     */
    constructor(vm: CommonProfileVM, activity: SingleActivity, continuation: Continuation<Any?>?) : super(
        arity = 2,
        completion = continuation
    ) {
        this.classId = 2
        this.owner = vm
        this.tableNames = activity
    }

    /**
     * Builds the running copy with the same captured values and the given completion. Only body 0
     * keeps the incoming value, the Transactor, in savedLocal, because its first step reads it
     * from there; the other bodies ignore it.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val captured = tableNames
        val target = owner
        @Suppress("UNCHECKED_CAST")
        return when (classId) {
            0 -> {
                val database = target as RoomDatabase
                val lambda = PerformClearLambda(
                    0,
                    database,
                    captured as Array<String>,
                    continuation as Continuation<Any?>,
                    hasForeignKeys
                )
                lambda.savedLocal = value
                lambda
            }

            1 -> {
                PerformClearLambda(
                    1,
                    target as MutableState<*>,
                    captured as MutableInteractionSourceImpl?,
                    continuation as Continuation<Any?>,
                    hasForeignKeys
                )
            }

            else -> PerformClearLambda(
                target as CommonProfileVM,
                captured as SingleActivity,
                continuation as Continuation<Any?>
            )
        } as Continuation<Unit>
    }

    /**
     * Each call makes a fresh copy, so this instance's label and savedLocal stay at their initial
     * values, and Unit is passed as the first result. For body 0 the first argument must be a
     * Transactor; for the others it is a CoroutineScope, which is not kept.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        return when (classId) {
            0 -> (create(p1 as Transactor, p2 as Continuation<*>) as PerformClearLambda).invokeSuspend(unit)
            else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as PerformClearLambda).invokeSuspend(unit)
        }
    }

    /**
     * result is Unit on first entry and, on resume, the value or failure of the call that
     * suspended. Every branch calls throwOnFailure before using result, so a failed suspending
     * call is rethrown here.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val captured = this.tableNames
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val target = this.owner
        val unit = Unit
        when (this.classId) {
            0 -> {
                val database = target as RoomDatabase
                // Read once so that the range checks below can skip the steps that already ran
                // before the suspension.
                val resumedAt = this.label
                val transactor: Transactor
                when (resumedAt) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        transactor = this.savedLocal as Transactor
                    }

                    // When resuming after any of the first five calls, the Transactor is restored
                    // first, and then a failure of that call is rethrown.
                    1, 2, 3, 4, 5 -> {
                        transactor = this.savedLocal as Transactor
                        ResultKt.throwOnFailure(result)
                    }

                    // When resuming after VACUUM, only the invalidation refresh is left to do.
                    6 -> {
                        ResultKt.throwOnFailure(result)
                        val tracker = database.invalidationTracker
                        tracker.implementation.refreshInvalidationAsync(
                            tracker.onRefreshScheduled,
                            tracker.onRefreshCompleted
                        )
                        return unit
                    }

                    else -> {
                        ThrowHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A resumed step continues with the steps that follow it.
                if (resumedAt <= 1) {
                    val inTransaction: Any?
                    if (resumedAt == 0) {
                        this.savedLocal = transactor
                        this.label = 1
                        // Step 1 asks whether the connection is already inside a transaction.
                        inTransaction = transactor.inTransaction(this)
                        if (inTransaction == suspended) return suspended
                    } else {
                        inTransaction = result
                    }
                    // The invalidation tracker is synced first (step 2) only outside a
                    // transaction. For example, a resume at label 1 with result false runs sync,
                    // while result true goes straight to the clear.
                    if (!(inTransaction as Boolean)) {
                        val tracker = database.invalidationTracker
                        this.savedLocal = transactor
                        this.label = 2
                        if (tracker.sync(this) == suspended) return suspended
                    }
                }
                // Step 3 runs the clear inside an IMMEDIATE transaction and passes the flag and
                // the table names on. Resumes at labels 1 and 2 also reach it, because the check
                // is inclusive.
                if (resumedAt <= 2) {
                    this.savedLocal = transactor
                    this.label = 3
                    if (transactor.withTransaction(
                            Transactor.SQLiteTransactionType.IMMEDIATE,
                            `RoomDatabase$performClear$1$1$1`(
                                hasForeignKeys,
                                captured as Array<String>,
                                null
                            ),
                            this
                        ) == suspended
                    ) return suspended
                }
                // Steps 4 and 5 check the connection again after the clear. If it is still inside
                // a transaction, the body ends here without checkpoint, VACUUM or refresh.
                if (resumedAt <= 4) {
                    val stillInTransaction: Any?
                    if (resumedAt <= 3) {
                        this.savedLocal = transactor
                        this.label = 4
                        stillInTransaction = transactor.inTransaction(this)
                        if (stillInTransaction == suspended) return suspended
                    } else {
                        stillInTransaction = result
                    }
                    if (stillInTransaction as Boolean) return unit

                    // Otherwise the WAL is checkpointed in FULL mode before VACUUM runs.
                    this.savedLocal = transactor
                    this.label = 5
                    if (`WorkTagDao_Impl$1`.execSQL(
                            transactor,
                            "PRAGMA wal_checkpoint(FULL)",
                            this
                        ) == suspended
                    ) return suspended
                }
                // savedLocal is cleared before the last suspension because the label 6 branch does
                // not need the Transactor.
                this.savedLocal = null
                this.label = 6
                if (`WorkTagDao_Impl$1`.execSQL(
                        transactor,
                        "VACUUM",
                        this
                    ) == suspended
                ) return suspended
                // When VACUUM completes without suspending, the tracker is refreshed
                // asynchronously with its own scheduled and completed callbacks, the same as on
                // the label 6 resume.
                val tracker = database.invalidationTracker
                tracker.implementation.refreshInvalidationAsync(
                    tracker.onRefreshScheduled,
                    tracker.onRefreshCompleted
                )
                return unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                var state = target as MutableState<PressInteraction.Press?>
                if (this.label == 0) {
                    ResultKt.throwOnFailure(result)
                    val value = state.value
                    if (value != null) {
                        // The flag chooses how the press ends: true emits Release and false emits
                        // Cancel, both wrapping the current press.
                        val releaseOrCancel: Interaction = if (hasForeignKeys) {
                            PressInteraction.Release(value)
                        } else {
                            PressInteraction.Cancel(value)
                        }
                        // With no interaction source nothing is emitted, but the state is still
                        // cleared.
                        val impl = captured as MutableInteractionSourceImpl?
                        if (impl != null) {
                            // The state is saved so that the label 1 resume can clear it once emit
                            // completes.
                            this.savedLocal = state
                            this.label = 1
                            if (impl.emit(releaseOrCancel, this) == suspended) return suspended
                        }
                        // The state is cleared after the emit, so a later run finds null and emits
                        // nothing.
                        state.value = null
                    }
                } else {
                    if (this.label != 1) {
                        ThrowHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    state = this.savedLocal as MutableState<PressInteraction.Press?>
                    ResultKt.throwOnFailure(result)
                    state.value = null
                }
                return unit
            }

            else -> {
                val vm = target as CommonProfileVM
                // Every profile state change goes through the view model's _uiState flow.
                val impl: StateFlowImpl<Any?> = vm._uiState

                val activity = captured as SingleActivity
                // Labels mark the outstanding call: 1 is the guest check, 2 the static-session
                // check, 3 the purchase lookup, and 4 and 5 the final handler. Each resume hands
                // over to the step that follows.
                when (this.label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // The label is set before the call, so a suspended isGuestMode resumes
                        // into the label 1 branch with its Boolean.
                        this.label = 1
                        var check = vm.guestRoleUseCase.isGuestMode(this as Continuation<Any?>)
                        if (check == suspended) return suspended
                        return this.continueProfile(vm, impl, check as Boolean, activity)
                    }

                    1 -> {
                        ResultKt.throwOnFailure(result)
                        return this.continueProfile(vm, impl, result as Boolean, activity)
                    }

                    // hasForeignKeys still holds the guest flag stored before this suspension, and
                    // finishAfterStaticCheck passes it on to afterPurchase.
                    2 -> {
                        ResultKt.throwOnFailure(result)
                        return this.finishAfterStaticCheck(vm, impl, result, activity)
                    }

                    // The purchase result is stored on the view model saved in savedLocal. Then
                    // the guest flag in hasForeignKeys decides the next step.
                    3 -> {
                        val savedVm = this.savedLocal as CommonProfileVM
                        ResultKt.throwOnFailure(result)
                        savedVm.cashedGPaySubscription = result as Purchase?
                        return this.afterPurchase(vm, impl, hasForeignKeys)
                    }

                    // Both handlers return nothing this body needs, so the coroutine ends with
                    // Unit.
                    4, 5 -> {
                        ResultKt.throwOnFailure(result)
                        return unit
                    }

                    else -> {
                        ThrowHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }

    /**
     * Builds the menu for the guest result and publishes it. It then stores guest in
     * hasForeignKeys for later steps and checks whether a static session is active.
     */
    private fun continueProfile(
        vm: CommonProfileVM,
        impl: StateFlowImpl<Any?>,
        guest: Boolean,
        activity: SingleActivity,
    ): Any? {
        val provider: ProfileMenuItemsProvider = vm.profileMenuItemsProvider
        val hiddenMenuItems = provider.brandUiProvider.current().profile.hiddenMenuItems
        val capabilities: ProductCapabilitiesImpl = provider.productCapabilities
        val items: Iterable<ProfileMenuItemData>
        // In static raw mode the menu is download logs, left out on TV, followed by a change-key
        // item with the Logout action. The guest flag does not matter here.
        if (capabilities.isStaticRawMode()) {
            val builder = UuidKt.createListBuilder<ProfileMenuItemData>()
            val contextUtils: ContextUtils = provider.vpnLogsHandler.contextUtils
            if (!contextUtils.isTv()) {
                builder.add(
                    ProfileMenuItemData(
                        action = DownloadLogs,
                        label = R.string.profile_menu_download_logs_label,
                        iconId = 12
                    )
                )
            }
            contextUtils.isTv()
            items = UuidKt.build<ProfileMenuItemData>(builder) +
                ProfileMenuItemData(
                    action = Logout,
                    label = R.string.common_change_key,
                    iconId = 4
                )
        } else {
            val builder = UuidKt.createListBuilder<ProfileMenuItemData>()
            builder.add(provider.settingsItem)
            builder.add(provider.supportItem)
            // Outside static raw mode, settings and support are always shown, and logout appears
            // only for non-guests or when a product override is active. For example, guest true
            // without an override gives settings and support only.
            if (!guest || capabilities.isProductOverrideActive()) {
                builder.add(provider.logoutItem)
            }
            items = UuidKt.build<ProfileMenuItemData>(builder)
        }
        // Items whose action is in the brand's hidden list are dropped. For example, hiding the
        // support action leaves settings and, for non-guests, logout.
        val list = ArrayList<ProfileMenuItemData>()
        for (item in items) {
            if (!hiddenMenuItems.contains(item.action)) {
                list.add(item)
            }
        }
        // This compare-and-set loop rebuilds the copy from the latest value until no other writer
        // has changed the state in between, so concurrent updates are not overwritten.
        var current: Any?
        do {
            current = impl.value
        } while (!impl.compareAndSet(
                current,
                (current as CommonProfileScreenState).copy(
                    isInitialLoad = true,
                    menuItems = list
                )
            )
        )
        // The guest result is kept in this field because the local parameter does not survive the
        // suspension below.
        this.hasForeignKeys = guest
        this.label = 2
        val active = vm.mainUseCase.isStaticRawSession(this as Continuation<Any?>)
        // On suspension, the label 2 branch resumes with the Boolean result.
        if (active == CoroutineSingletons.COROUTINE_SUSPENDED) return active
        return finishAfterStaticCheck(vm, impl, active, activity)
    }

    private fun finishAfterStaticCheck(
        vm: CommonProfileVM,
        impl: StateFlowImpl<Any?>,
        check: Any?,
        activity: SingleActivity,
    ): Any? {
        // In a static session the screen only leaves the initial-load state with no menu items,
        // and the body ends without the purchase or account steps.
        if (check as Boolean) {
            var current: Any?
            do {
                current = impl.value
            } while (!impl.compareAndSet(
                    current,
                    (current as CommonProfileScreenState).copy(
                        isInitialLoad = false,
                        menuItems = null
                    )
                )
            )
            return Unit
        }
        // Without a paywall the cached purchase is cleared, so afterPurchase goes on to account
        // loading.
        if (!vm.productCapabilities.isPaywallEnabled()) {
            vm.cashedGPaySubscription = null
        } else {
            val payDelegate: PayFeatureDelegate = vm.payDelegate
            val billingClient: BillingClient = activity.getBillingClient()
            // The view model is saved so that the label 3 resume can store the purchase on it.
            this.savedLocal = vm
            this.label = 3
            val purchase = payDelegate.getActivePurchase(billingClient, this as Continuation<Any?>)
            if (purchase == CoroutineSingletons.COROUTINE_SUSPENDED) return purchase
            vm.cashedGPaySubscription = purchase as Purchase?
        }
        return afterPurchase(vm, impl, hasForeignKeys)
    }

    private fun afterPurchase(
        vm: CommonProfileVM,
        impl: StateFlowImpl<Any?>,
        guest: Boolean,
    ): Any? {
        // Guests get fixed GUEST profile and subscription data and no referral program; the other
        // paths end in one of two handlers.
        if (guest) {
            var current: Any?
            var state: CommonProfileScreenState
            // Both mappers are called inside the loop, so a retry recomputes them. The second loop
            // then clears the referral program as a separate update.
            do {
                current = impl.value
                state = current as CommonProfileScreenState
                val profileData: ProfileData = vm.profileDataMapper
                    .getProfileData(SubscriptionStatus.GUEST, null)

                val subscriptionData = SubscriptionDataMapper
                    .getSubscriptionData(SubscriptionStatus.GUEST, 0, "", false)

                state = state.setResolvedContent(
                    profileData = profileData,
                    subscriptionData = subscriptionData
                )
            } while (!impl.compareAndSet(
                    current,
                    state
                )
            )

            var value: Any?
            do {
                value = impl.value
            } while (!impl.compareAndSet(
                    value,
                    (value as CommonProfileScreenState).clearReferralProgram()
                )
            )
            return Unit
        }
        // A non-null cached purchase comes from the lookup in finishAfterStaticCheck or from the
        // label 3 resume, and leads to the purchase handler at label 4.
        if (vm.cashedGPaySubscription != null) {
            this.savedLocal = null
            this.hasForeignKeys = guest
            this.label = 4
            if (CommonProfileVM.`_access$handleGPaySubscription`(vm, this as Continuation<Any?>) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
        } else {
            // With no cached purchase, account info is loaded at label 5. Both paths drop
            // savedLocal first, and a suspension resumes into a branch that only rethrows failure
            // and returns Unit.
            this.savedLocal = null
            this.hasForeignKeys = guest
            this.label = 5
            if (CommonProfileVM.`_access$loadAccountInfo`(vm, this as Continuation<Any?>) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
