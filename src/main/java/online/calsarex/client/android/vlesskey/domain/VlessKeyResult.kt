/*
 * Outcome of downloading a VLESS key: the xray config, an expired subscription (404), a request the
 * backend refused with an error code and message (other 4xx), or a failure with a message.
 */
package online.calsarex.client.android.vlesskey.domain

import vpn.core.tunnel.VpnConfig

sealed interface VlessKeyResult {
    data class Success(val config: VpnConfig.Vless) : VlessKeyResult
    data object SubscriptionExpired : VlessKeyResult
    data class InvalidRequest(val code: String, val message: String?) : VlessKeyResult
    data class Failure(val message: String) : VlessKeyResult
}
