/*
 * Extracts the first socks inbound from a JSON config and turns it into a YAML file for the tunnel
 * engine. parseSocksInbound falls back to SocksInbound defaults whenever a field is missing or
 * parsing fails, and uses parseSocksCredentials for the login. prepareConfig writes that result
 * into a fixed template and returns the file path.
 */
package xray.tunnel

import java.io.File
import kotlin.io.writeText
import kotlin.text.replace
import kotlin.text.trimMargin
import org.json.JSONObject

internal object HevConfigUtil {

    fun parseSocksInbound(configJson: String): SocksInbound {
        // Any JSON exception, such as from malformed input, is swallowed here and yields the
        // default inbound instead of propagating.
        return runCatching {
            val root = JSONObject(configJson)
            val inbounds = root.optJSONArray("inbounds") ?: return@runCatching SocksInbound()

            for (i in 0 until inbounds.length()) {
                val inbound = inbounds.optJSONObject(i) ?: continue
                // Only the first socks inbound counts; later ones are never examined.
                if (inbound.optString("protocol") != "socks") continue

                val settings = inbound.optJSONObject("settings")
                val listen: String = inbound.optString("listen").ifEmpty { "127.0.0.1" }

                return@runCatching SocksInbound(
                    address = listen,
                    port = inbound.optInt("port", 10808),
                    udp = settings?.optBoolean("udp", true) ?: true,
                    authRequired = settings?.optString("auth") == "password",
                    credentials = settings?.let { parseSocksCredentials(it) },
                )
            }

            SocksInbound()
        }.getOrElse { SocksInbound() }
    }

    fun parseSocksCredentials(settings: JSONObject): SocksCredentials? {
        if (settings.optString("auth") != "password") return null
        val accounts = settings.optJSONArray("accounts") ?: return null
        val firstAccount = accounts.optJSONObject(0) ?: return null
        val username = firstAccount.optString("user")
        val password = firstAccount.optString("pass")
        // Only the first account is used, and it is dropped unless both user and pass are
        // non-empty.
        if (username.isEmpty() || password.isEmpty()) return null
        return SocksCredentials(username, password)
    }

    fun prepareConfig(service: XrayVpnService, inbound: SocksInbound): String {
        // The file name is the same on every call, so each call overwrites the previous config.
        val configFile = File(service.filesDir, "hev-socks5-tunnel.yml")

        // Lines keep their '|' margin; the trimMargin of the whole config strips it.
        val credentialsSection = inbound.credentials?.let { credentials ->
            "\n|  username: '${credentials.username.replace("'", "''")}'" +
                "\n|  password: '${credentials.password.replace("'", "''")}'"
        }.orEmpty()

        // Credentials are single-quoted with embedded quotes doubled, so a password o'k is written
        // as 'o''k'; with no credentials the section is empty and the socks5 block ends at the udp
        // line.
        configFile.writeText(
            """
            |tunnel:
            |  mtu: 1500
            |  ipv4: 10.0.0.2
            |
            |socks5:
            |  address: ${inbound.address}
            |  port: ${inbound.port}
            |  udp: ${if (inbound.udp) "udp" else "tcp"}$credentialsSection
            |
            |misc:
            |  task-stack-size: 81920
            |  log-level: warn
            """.trimMargin(),
        )

        return configFile.absolutePath
    }
}
