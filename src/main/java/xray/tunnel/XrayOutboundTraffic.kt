/*
 * Byte counters of one xray outbound, as the metrics port reports them.
 */
package xray.tunnel

data class XrayOutboundTraffic(
    val uplink: Long,
    val downlink: Long,
)
