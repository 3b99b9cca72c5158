/*
 * User name and password of a socks inbound that asks for password auth.
 */
package xray.tunnel

data class SocksCredentials(
    val username: String,
    val password: String,
)
