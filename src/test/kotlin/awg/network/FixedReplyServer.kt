/*
 * Test helper: a loopback server for the replies the stand-in never sends (426 AppUpdateRequired,
 * 5xx, bodies outside the envelope, 404 on a VLESS key).
 */
package awg.network

/** A loopback HTTP server answering every request with the status and body set in [reply]. */
class FixedReplyServer {
    @Volatile
    var reply = 200 to ""

    @Volatile
    var lastHeaders: com.sun.net.httpserver.Headers? = null

    private val http = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            lastHeaders = exchange.requestHeaders
            val bytes = reply.second.toByteArray()
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)
}
