/*
 * Runs the xray core through libXray. The service sets vpnService (whose protect keeps xray's own
 * sockets outside the VPN) and datDir when it is created; run starts xray with a config JSON.
 * libXray answers each call with base64 of a JSON object {success, error}, read by decode.
 */
package xray.tunnel

import android.net.VpnService
import android.util.Base64
import libXray.LibXray
import org.json.JSONObject

class XrayController {
    var vpnService: VpnService? = null

    /** Directory holding xray's geo data files. */
    var datDir: String = ""

    val version: String
        get() = runCatching { LibXray.xrayVersion() }.getOrDefault("")

    /** Starts xray with [json]; a false "success" fails with its error text. */
    fun run(json: String): Result<Unit> = runCatching {
        val r = decode(LibXray.runXray(json))
        if (r != null && !r.optBoolean("success", true)) {
            throw IllegalStateException(r.optString("error").ifEmpty { "runXray failed" })
        }
    }

    companion object {
        /** The JSON object of a libXray answer, or null when it is not base64 JSON. */
        fun decode(response: String): JSONObject? = runCatching {
            JSONObject(String(Base64.decode(response, Base64.DEFAULT), Charsets.UTF_8))
        }.getOrNull()
    }
}
