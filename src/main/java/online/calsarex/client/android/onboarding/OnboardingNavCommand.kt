/*
 * Navigation commands that only the onboarding navigator publishes: the next onboarding screen,
 * the login graph and the main graph.
 */
package online.calsarex.client.android.onboarding

import online.calsarex.client.android.navigation.NavCommand

abstract class OnboardingNavCommand : NavCommand() {
    object NavToNextScreen : OnboardingNavCommand()
    object NavToLogin : OnboardingNavCommand()
    object NavToMain : OnboardingNavCommand()
}
