/*
 * Navigation commands of the profile screen, written into ProfileNavigator's command flow and
 * handled by the profile graph.
 */
package online.calsarex.client.android.profile.navigation

import awg.share.product.config.AppConfig
import online.calsarex.client.android.navigation.NavCommand

sealed class ProfileNavCommand : NavCommand() {
    object NavigateToMain : ProfileNavCommand()
    object NavigateBack : ProfileNavCommand()
    data class NavigateToTechSupport(val appConfig: AppConfig?) : ProfileNavCommand()
    object NavigateToSubscription : ProfileNavCommand()
    object ShowGPay : ProfileNavCommand()
    object NavigateToPayment : ProfileNavCommand()
    object NavigateToLogin : ProfileNavCommand()
    object NavigateToEmailLogin : ProfileNavCommand()
    object NavigateToSupport : ProfileNavCommand()

    companion object {
        /** The Java class ProfileNavCommand$NavigateToSettings (a MainNavCommand). */
        val NavigateToSettings: NavCommand get() = `ProfileNavCommand$NavigateToSettings`.INSTANCE
    }
}
