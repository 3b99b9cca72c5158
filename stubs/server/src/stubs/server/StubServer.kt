/*
 * Stand-in for the app's backend (/client-api/v1/...) and for the three mirrors it downloads JSON
 * files from (SupportPaths): one small HTTP server, plus an HTTPS one with a self-signed
 * certificate made at start, both on loopback. The tests and the README's start command start it
 * in-process with StubServer.start(port); main runs it alone. Everything it says is written to its
 * own log (stdout and logLines()), e-mail and quick-login codes included.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class StubServer(
    private val port: Int = 0,
    /** Port of the HTTPS listener for the mirror hosts; null starts none. */
    private val httpsPort: Int? = null,
    val dataDir: File = File(System.getProperty("stub.data", "stubs/server/data")),
    /** How the app reaches this server; defaults to http://127.0.0.1:<port>. */
    baseUrl: String? = null,
    /** Devices one public request id may be used on at once. */
    keyLimit: Int = 3,
) {
    private val log = mutableListOf<String>()
    private val backend = Backend(this, keyLimit)
    private val mirrors = Mirrors(this)
    private var http: HttpServer? = null
    private var https: HttpsServer? = null
    private var executor: ExecutorService? = null
    private var fixedBaseUrl = baseUrl

    val baseUrl: String get() = fixedBaseUrl ?: "http://127.0.0.1:${http?.address?.port ?: port}"
    val httpPort: Int get() = http!!.address.port
    val tlsPort: Int? get() = https?.address?.port

    /** PKCS12 key store (password "changeit") holding the HTTPS certificate; usable as a trust store. */
    val keyStore: File? get() = mirrors.keyStore

    fun start(): StubServer {
        val loopback = InetAddress.getLoopbackAddress()
        executor = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress(loopback, port), 0).apply {
            createContext("/") { handle(it) }
            setExecutor(executor)
            start()
        }
        if (httpsPort != null) {
            https = HttpsServer.create(InetSocketAddress(loopback, httpsPort), 0).apply {
                httpsConfigurator = HttpsConfigurator(mirrors.sslContext())
                createContext("/") { handle(it) }
                setExecutor(executor)
                start()
            }
        }
        log("listening on $baseUrl" + (https?.let { ", https on port ${it.address.port}" } ?: "") + ", data ${dataDir.absolutePath}")
        return this
    }

    fun stop() {
        http?.stop(0)
        https?.stop(0)
        executor?.shutdownNow()
        log("stopped")
    }

    fun log(line: String) {
        synchronized(log) { log += line }
        println("[stub-server] $line")
    }

    fun logLines(): List<String> = synchronized(log) { log.toList() }

    private fun handle(exchange: HttpExchange) {
        val call = Call(exchange)
        try {
            when {
                call.path.startsWith("/client-api/") -> backend.handle(call)
                else -> mirrors.handle(call)
            }
        } catch (e: ApiError) {
            call.error(e)
        } catch (e: Exception) {
            log("error on ${call.path}: $e")
            call.send(500, "text/plain", e.toString())
        } finally {
            log("${call.method} ${exchange.requestURI} -> ${call.status}")
            exchange.close()
        }
    }

    companion object {
        /** Starts a server on the given loopback port (0 picks a free one). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int, httpsPort: Int? = null): StubServer = StubServer(port, httpsPort).start()

        /** Usage: StubServer [port [httpsPort]]; data from -Dstub.data (default stubs/server/data). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1)?.toInt())
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
        }
    }
}

/** A 4xx answer in the app's error envelope {data, error: {reason, localizedMessage}}. */
class ApiError(
    val status: Int,
    val reason: String,
    message: String,
    val data: JsonElement = JsonNull,
) : Exception(message)

/** One request: its path, query, JSON body and device id, and the reply helpers. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&')
        .filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
    val bodyText: String = exchange.requestBody.readBytes().decodeToString()
    val body: JsonObject? = runCatching { Json.parseToJsonElement(bodyText).jsonObject }.getOrNull()
    val deviceId: String? = exchange.requestHeaders.getFirst("X-Device-Id")?.takeIf { it.isNotBlank() }
    val localAddress: String = exchange.localAddress.address.hostAddress
    var status = 0

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A field from the JSON body, else from the query; blank counts as absent. */
    fun field(name: String): String? =
        ((body?.get(name) as? JsonPrimitive)?.contentOrNull ?: query[name])?.trim()?.takeIf { it.isNotEmpty() }

    fun require(name: String): String =
        field(name) ?: throw ApiError(400, "MissingField", "The field $name is required")

    fun send(code: Int, contentType: String, text: String, headers: Map<String, String> = emptyMap()) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$contentType; charset=utf-8")
        headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        status = code
    }

    fun ok(data: JsonElement) = send(200, "application/json", buildJsonObject { put("data", data) }.toString())

    fun error(e: ApiError) = send(e.status, "application/json", buildJsonObject {
        put("data", e.data)
        put("error", buildJsonObject {
            put("reason", e.reason)
            put("localizedMessage", e.message)
        })
    }.toString())

    private fun String.decode() = URLDecoder.decode(this, Charsets.UTF_8)
}
