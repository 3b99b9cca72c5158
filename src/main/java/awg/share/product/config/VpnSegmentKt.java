/*
 * Defines the two shared VPN segment sets that product configs pick from. One holds only AWG, and
 * the other holds AWG plus VLESS.
 */
package awg.share.product.config;

import kotlin.collections.ArraysKt;

import kotlin.collections.SetsKt;

public abstract class VpnSegmentKt {
    public static final ProductVpnSegments awgOnlyVpnSegments;
    public static final ProductVpnSegments awgAndVlessVpnSegments;

    static {
        VpnSegment vpnSegment = VpnSegment.AWG;
        awgOnlyVpnSegments = new ProductVpnSegments(SetsKt.setOf(vpnSegment));
        awgAndVlessVpnSegments = new ProductVpnSegments(ArraysKt.toSet(new VpnSegment[]{vpnSegment, VpnSegment.VLESS}));
    }
}
