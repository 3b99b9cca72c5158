/*
 * The tunnel's client address and the server address from the last AWG config, either may be
 * missing.
 */
package awg.share.data_store.models

class PeerAddress(clientIp: String?, remoteIp: String?) {
    val clientIP: String? = clientIp
    val serverIP: String? = remoteIp
}
