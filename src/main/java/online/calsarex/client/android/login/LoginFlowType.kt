/*
 * Which flow opened the login screens: Main returns to the main screen after login, Payment to the
 * paywall. Carried by EnterEmailDestination and EnterCodeDestination.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
enum class LoginFlowType {
    Main,
    Payment,
}
