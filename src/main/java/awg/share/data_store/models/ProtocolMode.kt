/*
 * The VPN protocol the user picked in settings; AUTO leaves the choice to the resolver.
 */
package awg.share.data_store.models

enum class ProtocolMode { AUTO, AWG, VLESS }
