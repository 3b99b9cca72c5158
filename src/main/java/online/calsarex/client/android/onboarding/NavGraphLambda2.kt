/*
 * Builds the onboarding nested navigation graph and registers only the composables of the flow
 * chosen for the current product. The graph's start destination comes from that same flow, so it
 * always names a composable registered here. Each screen gets its view model from Koin and
 * collects the view model's route-navigator command flow as lifecycle-aware state. It passes each
 * new command to OnboardingNavHandler from a LaunchedEffect keyed on that command. The screen
 * content receives state or events and sends user actions back through vm::onAction.
 */
package online.calsarex.client.android.onboarding

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.OnboardingFlow
import online.calsarex.client.android.navigation.OnboardingGraph
import online.calsarex.client.android.navigation.navigateToFaq
import online.calsarex.client.android.navigation.openTgChannelDialog
import online.calsarex.client.android.onboarding.golos.GolosOnboardingScreen
import online.calsarex.client.android.onboarding.nazarlink.NazarlinkOnboardingScreen
import online.calsarex.client.android.onboarding.peremen.PeremenOnboardingScreen
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingScreen
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreen
import org.koin.compose.viewmodel.koinViewModel

/**
 * handler supplies the command-handling functions, and for the ULTA second screen it also supplies
 * the nav controller and the navigator whose command flow gets reset.
 */
fun NavGraphBuilder.onboardingGraph(handler: OnboardingNavHandler) {
    navigation<OnboardingGraph>(
        startDestination = startDestination
    ) {
        // startDestination and this when both read onboardingFlow. A new flow therefore needs a
        // start destination in that getter and a matching composable branch here, or the graph
        // would start at an unregistered destination.
        when (onboardingFlow) {
            OnboardingFlow.DEFAULT -> {
                composable<OnboardingMagicDestination> {
                    val vm: MagicVM = koinViewModel<MagicVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    // Keyed on the command value, the effect relaunches only when the collected
                    // command changes. A different command cancels any handler call that is still
                    // running.
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleMagicCommand(onboardingCommand.value)
                    }
                    val events = vm.events.collectAsStateWithLifecycle()
                    MagicCodeScreen(
                        uiEffect = events.value,
                        onAction = vm::onAction
                    )
                }
            }

            // ULTA is the only flow with two screens. OnboardingSecondDestination is registered
            // here but is not the start destination.
            OnboardingFlow.ULTA -> {
                composable<OnboardingFirstDestination> {
                    val vm: FirstVM = koinViewModel<FirstVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleFirstCommand(onboardingCommand.value)
                    }
                    val onboardingState = vm.uiState.collectAsStateWithLifecycle()
                    val events = vm.events.collectAsStateWithLifecycle()
                    FirstOnboardingScreen(
                        state = onboardingState.value,
                        events = events.value,
                        onAction = vm::onAction
                    )
                }
                // Unlike the other screens, this one handles its commands inline instead of
                // handing them to a handler function.
                composable<OnboardingSecondDestination> {
                    val vm = koinViewModel<SecondVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    // These are read from the handler on each composition, and the LaunchedEffect
                    // below captures them.
                    val navController = handler.navController
                    val navigator = handler.navigator
                    LaunchedEffect(onboardingCommand.value) {
                        // Three commands are handled: FAQ, login, and opening a Telegram channel.
                        // Any other command returns early and is left in the flow unchanged. Only
                        // a handled command reaches the reset to Idle after the when.
                        val command = onboardingCommand.value
                        when (command) {
                            is NavCommand.NavigateToSupportFaqScreen -> {
                                navController.navigateToFaq()
                            }

                            is OnboardingNavCommand.NavToLogin -> {
                                navController.navigate(LoginGraph) {
                                    // popUpTo(0) pops the entire back stack before login is shown,
                                    // so back navigation from the login graph cannot return to
                                    // onboarding.
                                    popUpTo(0)
                                }
                            }

                            is NavCommand.OpenTgChannel -> {
                                // The channel carried by the command is passed straight to the
                                // dialog.
                                navController.openTgChannelDialog(command.channel)
                            }

                            else -> return@LaunchedEffect
                        }
                        // Mark the handled command as consumed
                        navigator.navCommandFlow.compareAndSet(command, NavCommand.Idle)
                    }
                    // This screen collects only events, not a UI state, and passes them as
                    // uiEffect.
                    val events = vm.events.collectAsStateWithLifecycle()
                    SecondOnboardingScreen(
                        uiEffect = events.value,
                        onAction = vm::onAction
                    )
                }
            }

            // VPNEKO shares CommonOnboardingVM with PEREMEN, NAZARLINK, GOLOS and SOTKA. Like
            // DEFAULT and SOTKA, it routes commands through handleMagicCommand rather than
            // handleFirstCommand.
            OnboardingFlow.VPNEKO -> {
                composable<OnboardingVPNekoDestination> {
                    // The view model type comes from the declared variable type, so koinViewModel
                    // needs no type argument here.
                    val vm: CommonOnboardingVM = koinViewModel()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleMagicCommand(onboardingCommand.value)
                    }
                    val uiState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    VPNekoOnboardingScreen(
                        state = uiState.value,
                        onAction = vm::onAction
                    )
                }
            }

            // PEREMEN, NAZARLINK and GOLOS are wired identically and differ only in the
            // destination and the screen composable.
            OnboardingFlow.PEREMEN -> {
                composable<OnboardingPeremenDestination> {
                    val vm = koinViewModel<CommonOnboardingVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    // This flow uses handleFirstCommand, the same handler as the ULTA first
                    // screen.
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleFirstCommand(onboardingCommand.value)
                    }
                    val onboardingState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    PeremenOnboardingScreen(
                        state = onboardingState.value,
                        onAction = vm::onAction
                    )
                }
            }
            OnboardingFlow.NAZARLINK -> {
                composable<OnboardingNazarlinkDestination> {
                    val vm = koinViewModel<CommonOnboardingVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleFirstCommand(onboardingCommand.value)
                    }
                    val onboardingState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    NazarlinkOnboardingScreen(
                        state = onboardingState.value,
                        onAction = vm::onAction
                    )
                }
            }
            OnboardingFlow.GOLOS -> {
                composable<OnboardingGolosDestination> {
                    val vm = koinViewModel<CommonOnboardingVM>()
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleFirstCommand(onboardingCommand.value)
                    }
                    val onboardingState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    GolosOnboardingScreen(
                        state = onboardingState.value,
                        onAction = vm::onAction
                    )
                }
            }
            // SOTKA is the only flow that also consumes one-off effects from the view model, in
            // addition to its state and commands.
            OnboardingFlow.SOTKA -> {
                composable<OnboardingSotkaDestination> {
                    val vm: CommonOnboardingVM = koinViewModel()
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // The cast assumes the host activity is a SingleActivity, and it throws if the
                    // host is any other activity.
                    val activity = LocalActivity.current as SingleActivity
                    val onboardingCommand = vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                    LaunchedEffect(onboardingCommand.value) {
                        handler.handleMagicCommand(onboardingCommand.value)
                    }
                    // Keyed on vm, lifecycleOwner and activity, so collection restarts if any of
                    // them changes. repeatOnLifecycle collects only while the lifecycle is at
                    // least STARTED and cancels collection when it drops below that state.
                    LaunchedEffect(vm, lifecycleOwner, activity) {
                        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            // A new collector is built on each restart, around the current
                            // activity, to turn effects into activity calls.
                            vm.effects.collect(BuildSotkaGraphCollector(activity))
                        }
                    }
                    val uiState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    SotkaOnboardingScreen(
                        state = uiState.value,
                        onAction = vm::onAction
                    )
                }
            }
        }
    }
}
