/*
 * Stand-in for the backend's VPN key issuing: builds the AmneziaWG config text and the VLESS xray
 * JSON for a key (or an anonymous device) in the asked country. Each key and device keeps its own
 * keys and tunnel address; each country has two servers on this host, and change-server moves the
 * key to the other one. No real tunnel answers at these endpoints.
 */
package stubs.server

import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Builds per-key tunnel configs from in-memory maps keyed by "owner|device" and
 * "owner|device|iso". peer() makes keys, a tunnel address and AmneziaWG values on first use;
 * server() picks index 0 or 1. Both builders record the last country asked. Each endpoint port is
 * a base plus countryIndex * 2 plus that index, so country 3 on server 1 gives 51827 for AmneziaWG
 * and 8450 for VLESS. rotateServer flips the index, and probe tokens are random UUIDs kept in a
 * set.
 */
class VpnConfigs(private val random: SecureRandom) {
    private class Peer(val privateKey: String, val presharedKey: String, val address: String, val uuid: String, val awg: List<Pair<String, Int>>)

    private val peers = mutableMapOf<String, Peer>()
    private val serverKeys = mutableMapOf<String, String>()
    private val serverIndex = mutableMapOf<String, Int>()
    private val lastCountry = mutableMapOf<String, String>()
    private val probeTokens = mutableSetOf<String>()

    fun awgConfig(owner: String, device: String?, iso: String, countryIndex: Int, host: String): String {
        val peer = peer(owner, device)
        val server = server(owner, device, iso)
        lastCountry[device ?: owner] = iso
        return buildString {
            appendLine("[Interface]")
            appendLine("PrivateKey = ${peer.privateKey}")
            appendLine("Address = ${peer.address}/32")
            appendLine("DNS = 10.8.0.1")
            peer.awg.forEach { (name, value) -> appendLine("$name = $value") }
            appendLine()
            appendLine("[Peer]")
            appendLine("PublicKey = ${serverKeys.getOrPut("$iso/$server") { key() }}")
            appendLine("PresharedKey = ${peer.presharedKey}")
            appendLine("AllowedIPs = 0.0.0.0/0, ::/0")
            appendLine("Endpoint = $host:${51820 + countryIndex * SERVERS + server}")
            appendLine("PersistentKeepalive = 25")
        }
    }

    fun xrayConfig(owner: String, device: String?, iso: String, countryIndex: Int, host: String): JsonObject {
        val peer = peer(owner, device)
        val server = server(owner, device, iso)
        lastCountry[device ?: owner] = iso
        return buildJsonObject {
            putJsonObject("log") { put("loglevel", "warning") }
            putJsonArray("inbounds") {
                addJsonObject {
                    put("tag", "socks-in")
                    put("listen", "127.0.0.1")
                    put("port", 10808)
                    put("protocol", "socks")
                    putJsonObject("settings") { put("udp", true) }
                }
            }
            putJsonArray("outbounds") {
                addJsonObject {
                    put("tag", "proxy")
                    put("protocol", "vless")
                    putJsonObject("settings") {
                        putJsonArray("vnext") {
                            addJsonObject {
                                put("address", host)
                                put("port", 8443 + countryIndex * SERVERS + server)
                                putJsonArray("users") { addJsonObject { put("id", peer.uuid); put("encryption", "none") } }
                            }
                        }
                    }
                    putJsonObject("streamSettings") { put("network", "tcp"); put("security", "none") }
                }
                addJsonObject { put("tag", "direct"); put("protocol", "freedom") }
            }
            putJsonObject("routing") {
                put("domainStrategy", "AsIs")
                putJsonArray("rules") {
                    addJsonObject { put("type", "field"); putJsonArray("ip") { add("geoip:private") }; put("outboundTag", "direct") }
                }
            }
        }
    }

    /** Moves the key on this device to the next server of the country. */
    fun rotateServer(owner: String, device: String?, iso: String) {
        serverIndex["$owner|$device|$iso"] = (server(owner, device, iso) + 1) % SERVERS
    }

    fun lastCountry(device: String?): String? = device?.let { lastCountry[it] }

    fun newProbeToken(): String = UUID.randomUUID().toString().also { probeTokens += it }

    fun isProbeToken(token: String?): Boolean = token in probeTokens

    private fun server(owner: String, device: String?, iso: String) = serverIndex.getOrPut("$owner|$device|$iso") { 0 }

    private fun peer(owner: String, device: String?) = peers.getOrPut("$owner|$device") {
        val n = peers.size
        val jmin = 40 + random.nextInt(20)
        val s1 = 15 + random.nextInt(100)
        val h = generateSequence { 5 + random.nextInt(Int.MAX_VALUE - 5) }.distinct().take(4).toList()
        Peer(
            privateKey = key(),
            presharedKey = key(),
            address = "10.8.${1 + n / 250}.${2 + n % 250}",
            uuid = UUID.randomUUID().toString(),
            awg = listOf(
                "Jc" to 3 + random.nextInt(8), "Jmin" to jmin, "Jmax" to jmin + 10 + random.nextInt(200),
                "S1" to s1, "S2" to s1 + 1 + random.nextInt(40),
                "H1" to h[0], "H2" to h[1], "H3" to h[2], "H4" to h[3],
            ),
        )
    }

    private fun key(): String = Base64.getEncoder().encodeToString(ByteArray(32).also { random.nextBytes(it) })

    private companion object {
        const val SERVERS = 2
    }
}
