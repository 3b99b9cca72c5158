/*
 * Which apps a VLESS tunnel leaves out; Disabled routes every app through it.
 */
package vpn.core.tunnel

sealed interface SplitTunnelConfig {
    object Disabled : SplitTunnelConfig
}
