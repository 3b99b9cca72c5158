/*
 * The VPN kinds a product offers (see VpnSegmentKt for the two sets in use).
 */
package awg.share.product.config

enum class VpnSegment { AWG, VLESS }

data class ProductVpnSegments(val segments: Set<VpnSegment>)
