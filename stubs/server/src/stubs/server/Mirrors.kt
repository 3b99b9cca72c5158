/*
 * Stand-in for the three mirrors the app downloads JSON files from (SupportPaths: GitHub raw,
 * Google Cloud Storage, Yandex Cloud Storage) and for the backend's few web pages (payment link,
 * invite link, quick-login confirmation, notice pages). Mirror files come from data/mobile/, pages
 * from data/site/; "{base_url}" in them becomes this server's base URL. Also makes the self-signed
 * certificate of the HTTPS listener with the JDK's keytool.
 */
package stubs.server

import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Mirrors(private val server: StubServer) {
    var keyStore: File? = null
        private set

    fun handle(call: Call) {
        val mobile = call.path.indexOf("/mobile/")
        when {
            // .../<configSuffix>/mobile/<file> on any of the three mirror hosts.
            mobile >= 0 -> serveFile(call, "mobile", call.path.substring(mobile + "/mobile/".length), "application/json")
            call.path == "/pay" -> page(call, "Payment", "This stand-in takes no payments (key ${call.field("public_request_id").orEmpty().html()}).")
            call.path.startsWith("/invite/") -> page(call, "Invite", "Invite code ${call.path.removePrefix("/invite/").html()}: enter it with your e-mail when you sign in.")
            call.path == "/quick-login" -> page(
                call, "Quick login",
                """<form action="/client-api/v1/confirm-quick-login">Code <input name="code"> Key <input name="public_request_id"> <button>Confirm</button></form>""",
            )
            else -> serveFile(call, "site", call.path.removePrefix("/"), "text/html")
        }
    }

    private fun serveFile(call: Call, folder: String, name: String, contentType: String) {
        val root = server.dataDir.resolve(folder).canonicalFile
        val file = root.resolve(name).canonicalFile
        if (!file.isFile || !file.path.startsWith(root.path + File.separator)) {
            call.send(404, "text/plain", "404: Not Found")
            return
        }
        call.send(200, contentType, file.readText().replace("{base_url}", server.baseUrl))
    }

    private fun page(call: Call, title: String, body: String) =
        call.send(200, "text/html", "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1><p>$body</p></body></html>")

    private fun String.html() = replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

    /** A key store with a fresh self-signed certificate for the mirror and API host names. */
    fun sslContext(): SSLContext {
        val file = Files.createTempDirectory("stub-server").resolve("stub-server.p12").toFile()
        val names = (MIRROR_HOSTS + API_HOSTS + "localhost").joinToString(",") { "dns:$it" } + ",ip:127.0.0.1"
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-keystore", file.path, "-storetype", "PKCS12", "-storepass", PASSWORD,
            "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=stub-server", "-ext", "SAN=$names",
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().decodeToString()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        keyStore = file
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD.toCharArray()) }
        server.log("https certificate for $names in $file")
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    private companion object {
        const val PASSWORD = "changeit"
        val MIRROR_HOSTS = listOf("raw.githubusercontent.com", "storage.googleapis.com", "storage.yandexcloud.net")

        /** The placeholder API hosts the app's product configs name (KnownProducts). */
        val API_HOSTS = listOf("one", "two", "three", "four", "five", "six", "seven", "eight").map { "api.product-$it.example" }
    }
}
