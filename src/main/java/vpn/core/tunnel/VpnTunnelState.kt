/*
 * The state a VPN tunnel is asked to reach or reports.
 */
package vpn.core.tunnel

enum class VpnTunnelState { UP, DOWN }
