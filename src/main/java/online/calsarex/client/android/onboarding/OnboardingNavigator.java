/*
 * Turns destination requests from onboarding into navigation commands and publishes them on a
 * state flow for observers. navigateToRoute maps each destination to one command and overwrites
 * the flow's value; the flow starts at Idle, and an unknown destination also sets Idle. Because a
 * state flow keeps only its latest value, a command not yet collected is replaced by the next one.
 */
package online.calsarex.client.android.onboarding;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.calsarex.client.android.navigation.LoginGraph;
import online.calsarex.client.android.navigation.MainGraph;
import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.navigation.NavCommand.Idle;
import online.calsarex.client.android.navigation.NavCommand.NavigateToSupportFaqScreen;
import online.calsarex.client.android.navigation.NavCommand.OpenTgBot;
import online.calsarex.client.android.navigation.NavCommand.OpenTgChannel;
import online.calsarex.client.android.navigation.RouteNavigator;
import online.calsarex.client.android.navigation.TgBotDestination;
import online.calsarex.client.android.navigation.TgChannelDestination;
import online.calsarex.client.android.support.navigation.SupportFaqDestination;

import vpn.base.navigation.VpnnDestinations;

public final class OnboardingNavigator implements RouteNavigator {
    /**
     * Starts at Idle so collectors see no pending navigation before the first request.
     */
    public final MutableStateFlow<NavCommand> navCommandFlow = StateFlowKt.MutableStateFlow(NavCommand.Idle.INSTANCE);

    @Override
    public MutableStateFlow<NavCommand> getNavCommandFlow() {
        return this.navCommandFlow;
    }

    @Override
    public void navigateToRoute(VpnnDestinations vpnnDestination) {
        NavCommand navCommand;
        // Support FAQ and the second onboarding screen are matched by type, while the login and
        // main graphs are matched by equality with their singletons.
        if (vpnnDestination instanceof SupportFaqDestination) {
            navCommand = NavCommand.NavigateToSupportFaqScreen.INSTANCE;
        } else if (vpnnDestination instanceof OnboardingSecondDestination) {
            navCommand = OnboardingNavCommand.NavToNextScreen.INSTANCE;
        } else if (vpnnDestination.equals(LoginGraph.INSTANCE)) {
            navCommand = OnboardingNavCommand.NavToLogin.INSTANCE;
        } else if (vpnnDestination.equals(MainGraph.INSTANCE)) {
            navCommand = OnboardingNavCommand.NavToMain.INSTANCE;
        } else if (vpnnDestination instanceof TgChannelDestination) {
            // Telegram destinations carry data, so a new command is built on each call, copying
            // the channel, or the bot and its payload.
            navCommand = new NavCommand.OpenTgChannel(((TgChannelDestination) vpnnDestination).channel);
        } else if (vpnnDestination instanceof TgBotDestination) {
            navCommand = new NavCommand.OpenTgBot(((TgBotDestination) vpnnDestination).bot, ((TgBotDestination) vpnnDestination).payload);
        } else {
            // Any other destination resets the flow to Idle, which also drops a command not yet
            // collected.
            navCommand = NavCommand.Idle.INSTANCE;
        }
        MutableStateFlow<NavCommand> mutableStateFlow = this.navCommandFlow;
        // The update is unconditional; the flow skips a value equal to the current one, so
        // requesting the same singleton command twice in a row emits it only once.
        mutableStateFlow.setValue(navCommand);
    }
}
