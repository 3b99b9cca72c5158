/*
 * Socks inbound settings; the defaults are what parseSocksInbound returns on failure.
 */
package xray.tunnel

data class SocksInbound(
    val address: String = "127.0.0.1",
    val port: Int = 10808,
    val udp: Boolean = true,
    val authRequired: Boolean = false,
    val credentials: SocksCredentials? = null,
)
