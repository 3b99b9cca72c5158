/*
 * A request login: the public request id, the stored account data if any and the stored magic
 * config if any.
 */
package online.calsarex.client.android.core.auth

import online.calsarex.client.android.core.VpnConfig

data class AuthSession(
    val publicRequestId: String,
    val account: AuthAccount?,
    val config: VpnConfig?,
)
