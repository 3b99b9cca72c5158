/*
 * Drives the shared onboarding screen. It starts with an empty screen list, fills it from the
 * screen provider when created, and turns each user action into a coroutine on viewModelScope.
 * Finishing onboarding updates the first-start flag and then navigates to the login graph. Guest login switches on guest mode and then goes straight to
 * the main graph. Opening the key bot navigates in-app on a TV and otherwise sends a one-off
 * effect for the screen to handle. In each branch the state change runs before the navigation call
 * because both run in order inside one coroutine.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.viewModelScope

import awg.share.remoteconfig.RemoteConfigInterface

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.navigation.TgBotDestination

import vpn.core.ContextUtils
import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnEffect
import vpn.core.NavigationVewModel

@HiltViewModel
class CommonOnboardingVM @Inject constructor(
    val routeNavigator: OnboardingNavigator,
    val onboardingUseCase: OnboardingUseCase,
    val guestRoleUseCase: GuestRoleUseCase,
    val screenProvider: OnboardingScreenProvider,
    val remoteConfig: RemoteConfigInterface,
    val contextUtils: ContextUtils,
) : NavigationVewModel<CommonOnboardingScreenState, VpnnEffect, VpnnAction>(CommonOnboardingScreenState(emptyList())) {

    init {
        viewModelScope.launch {
            // Runs once for each instance of the view model, when it is created.
            uiState.update { it.copy(screens = screenProvider.getScreens()) }
        }
    }

    /**
     * Actions not matched by these branches are ignored. OpenKeyBot is matched by type, so any
     * instance of it matches.
     */
    fun onAction(action: FirstAction) {
        when {
            action == FirstAction.FinishOnboarding -> {
                viewModelScope.launch {
                    onboardingUseCase.repo.toggleFirstStartFlag()
                    routeNavigator.navigateToRoute(LoginGraph)
                }
            }

            action == FirstAction.LoginAsGuest -> {
                viewModelScope.launch {
                    guestRoleUseCase.setGuestMode(true)
                    routeNavigator.navigateToRoute(MainGraph)
                }
            }

            action is `FirstAction$OpenKeyBot` -> {
                viewModelScope.launch {
                    // On TV the bot is shown in-app; elsewhere the screen handles the effect
                    if (contextUtils.isTv()) {
                        // The destination's first argument is the value of the remote config key
                        // tg_key_bot, and its second argument is an empty string.
                        routeNavigator.navigateToRoute(
                            TgBotDestination(
                                remoteConfig.getString("tg_key_bot"),
                                ""
                            )
                        )
                    } else {
                        // The effect goes through the base class's _effect channel; whatever
                        // collects it decides how to open the bot.
                        _effect.send(`CommonOnboardingEffect$OpenKeyBot`.INSTANCE)
                    }
                }
            }
        }
    }
}
