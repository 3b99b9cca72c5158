@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

/*
 * A single suspend lambda class stands in for small coroutine bodies, picked by
 * classId, each working on two stored values: subject and startState. create builds a fresh
 * instance with the same classId, either copying both values or, for ids 11 and 10,
 * taking the invocation argument as the new subject. invoke always goes through create and then
 * runs invokeSuspend on the new instance at once, so no shared instance is run twice. Most bodies
 * forward a navigation command, event or effect to a handler and return Unit. Id 11 returns a
 * Boolean predicate result. The library bodies merged into this class in the first commit (ids 0
 * to 6) are left out: see the README.
 */
package awg.uikit.view

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import awg.feature.payment.presentation.PaymentEffect
import awg.share.data_store.models.ProtocolMode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.mobile.ads.rewarded.RewardedAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.update
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.SingleActivityState
import online.calsarex.client.android.appreview.navigation.NavCommandHandler
import online.calsarex.client.android.logging.AwgRuntimeLogSections
import online.calsarex.client.android.login.EnterEmailDestination
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenState
import online.calsarex.client.android.main.vpneko.VPNekoMainViewModel
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.navigation.navigateToFaq
import online.calsarex.client.android.navigation.navigateToSupport
import online.calsarex.client.android.navigation.openTgChannelDialog
import online.calsarex.client.android.notice.navigation.NoticeNavCommandHandler
import online.calsarex.client.android.profile.navigation.ProfileNavCommand
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.profile.navigation.SettingsDestination
import online.calsarex.client.android.profile.presentation.profile.CommonProfileVM
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import vpn.base.navigation.VpnnDestinations
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.presentation.VpnnEffect
import vpn.base.presentation.VpnnEvent
import vpn.core.tunnel.VpnTunnelState
import vpn.demo.navigation.DemoNavigationCommandHandler
import vpn.demo.presentation.DemoEvent
import vpn.log.DIKtExternalSyntheticLambda0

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
     * the else branch and becomes id 7.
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
            subject as Pair<*, *>,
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
        // From here on, for ids 11 and 10, the incoming obj replaces subject. The value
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
        else -> DataStoreImplDataLambda3(
            subject as SingleActivity,
            startState as MutableState<*>,
            continuation,
            7
        )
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
                // Writes the command into the navigator's command flow.
                routeNavigator._navCommandFlow.value = command
                Unit
            }

            16 -> {
                obj.getOrThrow()
                (subject as Pair<*, *>).run {
                    // The current command is read from the MutableState and matched against the
                    // cases below. Any command with no case, including Idle, does nothing here.
                    val command = (startState as MutableState<*>).value as NavCommand
                    // The subject's first is used as the NavHostController and its second
                    // as the ProfileNavigator whose command flow is reset afterwards.
                    val navController = first as NavHostController
                    when (command) {
                        is NavCommand.OpenTgChannel -> navController.openTgChannelDialog(command.channel)
                        NavCommand.Back -> navController.popBackStack()
                        // Settings and Login navigation also pass a builder object made from the
                        // numbers 17 and 18. Payment and email login navigate without one.
                        NavCommand.NavigateToSupportFaqScreen -> navController.navigateToFaq()
                        ProfileNavCommand.NavigateToSettings -> navController.navigate(
                            SettingsDestination.INSTANCE,
                            DIKtExternalSyntheticLambda0(17) as NavOptionsBuilder.() -> Unit,
                        )

                        is ProfileNavCommand.NavigateToPayment -> navController.navigate(
                            PaymentGraph,
                        )

                        is ProfileNavCommand.NavigateToLogin -> navController.navigate(
                            LoginGraph,
                            DIKtExternalSyntheticLambda0(18) as NavOptionsBuilder.() -> Unit,
                        )

                        is ProfileNavCommand.NavigateToEmailLogin -> navController.navigate(
                            EnterEmailDestination(LoginFlowType.Main),
                        )

                        is ProfileNavCommand.NavigateToSupport -> navController.navigateToSupport()
                        else -> {}
                    }
                    // Reset the handled command so it is not processed twice
                    (second as ProfileNavigator)._navCommandFlow.compareAndSet(command, NavCommand.Idle)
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
                    (it as VPNekoMainScreenState).copy(
                        adWrapper = AdWrapperVO(ad, null, null)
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

            else -> {
                obj.getOrThrow()
                // Nothing happens unless the current activity state has the paywall enabled.
                if ((startState as MutableState<SingleActivityState>).value.isPaywallEnabled == true) {
                    (subject as SingleActivity).run {
                        // The flag is set before startConnection, so repeated runs while the
                        // paywall stays enabled start the billing connection at most once per
                        // activity instance.
                        if (!isBillingClientStarted) {
                            isBillingClientStarted = true
                            billingClient.startConnection(object : BillingClientStateListener {
                                override fun onBillingSetupFinished(billingResult: BillingResult) {}
                                override fun onBillingServiceDisconnected() {}
                            })
                        }
                    }
                }
                Unit
            }
        }
    }
}
