/*
 * Maps a build flavor name to a product identity, then maps that identity to its default
 * ProductConfig. resolve looks the lowercased flavor up in a table. A hit becomes a Known identity
 * carrying the product's brand, and a miss becomes an UnknownFlavor that keeps the name.
 * defaultConfig then builds a fixed config for each known product id, or a minimal one for an
 * unknown flavor.
 */
package awg.share.product.config;

import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class KnownProducts {
    /**
     * Same lookup that AppConfigFactory performs, using the fixed flavor "golos".
     */
    public static ProductIdentity byFlavor() {
        return resolve("golos", "golos", KnownProductsKt.idByFlavor);
    }

    /**
     * For a Known identity, the support-paths suffix comes from the identity's configSuffix, which
     * resolve filled with the product's brand. For an identity that is neither Known nor
     * UnknownFlavor, no config is built and NoWhenBranchMatchedException is thrown.
     */
    public static ProductConfig defaultConfig(ProductIdentity productIdentity) {
        productIdentity.getClass();
        if (productIdentity instanceof ProductIdentity.Known) {
            ProductIdentity.Known known = (ProductIdentity.Known) productIdentity;
            ProductId productId = known.id;
            String configSuffix = known.getConfigSuffix();
            // Branches on the enum's declaration order, so reordering ProductId constants would
            // silently swap configs between products.
            switch (productId.ordinal()) {
                case 0:
                    return new ProductConfig(productIdentity, new BrandInfo("Product One", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-one.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 1:
                    return new ProductConfig(productIdentity, new BrandInfo("Product Two", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-two.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 2:
                    // Differs from the neighbouring cases only in its final constructor flag,
                    // which is true here.
                    return new ProductConfig(productIdentity, new BrandInfo("Product Three", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-three.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, true);
                case 3:
                    return new ProductConfig(productIdentity, new BrandInfo("Product Four", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-four.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 4:
                    return new ProductConfig(productIdentity, new BrandInfo("Product Five", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-five.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 5:
                    return new ProductConfig(productIdentity, new BrandInfo("Product Six", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-six.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 6:
                    return new ProductConfig(productIdentity, new BrandInfo("Product Seven", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-seven.example", new SupportPaths(configSuffix), VpnSegmentKt.awgAndVlessVpnSegments, false);
                case 7:
                    // The only known product that ignores configSuffix, using the fixed "golosapp"
                    // support path, and that gets AWG-only VPN segments.
                    return new ProductConfig(productIdentity, new BrandInfo("Product Eight", "app_label"), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.product-eight.example", new SupportPaths("golosapp"), VpnSegmentKt.awgOnlyVpnSegments, false);
                default:
                    // Reached only by an ordinal with no case above.
                    throw new NoWhenBranchMatchedException();
            }
        }
        if (productIdentity instanceof ProductIdentity.UnknownFlavor) {
            ProductIdentity.UnknownFlavor unknownFlavor = (ProductIdentity.UnknownFlavor) productIdentity;
            // Unknown flavors get their name as brand, no label, an empty API URL and AWG-only
            // segments.
            return new ProductConfig(productIdentity, new BrandInfo(unknownFlavor.flavorName, null), LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "", new SupportPaths(unknownFlavor.getConfigSuffix()), VpnSegmentKt.awgOnlyVpnSegments, false);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Lowercases with Locale.ROOT so the lookup does not depend on the device locale. For example,
     * "GOLOS" and "golos" hit the same map key.
     */
    public static ProductIdentity resolve(String flavor, String flavorName, Map idByFlavor) {
        String lowerCase = flavor.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        ProductId productId = (ProductId) idByFlavor.get(lowerCase);
        return productId != null ? new ProductIdentity.Known(productId, productId.brand) : new ProductIdentity.UnknownFlavor(flavorName, lowerCase);
    }
}
