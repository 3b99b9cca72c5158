/*
 * Routes Ktor HTTP logging through VpnLog at verbose, rechecking the app's log level on every
 * request.
 */
package awg.network

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import vpn.log.VpnLog

fun LoggingConfig.configureLogging(log: VpnLog) {
    // Forward Ktor's HTTP log output to the app log
    logger = object : Logger {
        override fun log(message: String) {
            log.verboseRaw(message)
        }
    }
    // ALL includes headers and bodies, so only the filter below limits output.
    level = LogLevel.ALL
    // Only log requests when the app log is set to verbose
    filter { log.level == vpn.log.LogLevel.VERBOSE }
}
