/*
 * The fields block of VpnLog.info: it puts the event's fields into the map it runs on, so the
 * log can build them only when it writes the line.
 */
package vpn.log

fun interface VpnLogFields {
    fun MutableMap<String, Any?>.fill()
}
