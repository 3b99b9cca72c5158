/*
 * The tunnel protocol a connection uses.
 */
package online.calsarex.client.android.core

enum class VpnProtocol { AWG, VLESS }
