/*
 * Android-style debug line on VpnLog: tag and message written as one raw verbose line, so it is
 * kept only while the log level is VERBOSE.
 */
package online.calsarex.client.android

import vpn.log.VpnLog

fun VpnLog.d(tag: String, message: String) = verboseRaw(" $tag: $message")
