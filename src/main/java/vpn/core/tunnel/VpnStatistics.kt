/*
 * Bytes received and sent through a tunnel.
 */
package vpn.core.tunnel

data class VpnStatistics(val rxBytes: Long, val txBytes: Long)
