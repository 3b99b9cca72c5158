/*
 * Serializable navigation target for code entry. loginFlowType defaults to Main.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class EnterCodeDestination(
    val email: String,
    val loginFlowType: LoginFlowType = LoginFlowType.Main
) : VpnnDestinations
