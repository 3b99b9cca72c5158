/*
 * Navigation destination for the email entry step, carrying the login flow type and defaulting it
 * to Main when none is given. Equality, hashing and the string form depend only on loginFlowType.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class EnterEmailDestination(
    @JvmField val loginFlowType: LoginFlowType = LoginFlowType.Main
) : VpnnDestinations
