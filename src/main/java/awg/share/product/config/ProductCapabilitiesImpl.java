/*
 * Derives feature switches from the currently active product config, compared with the product
 * this build was made for and, in two cases, gated by remote config. Every call reads the provider
 * again, so results follow changes to the active config. The provider must be an
 * ActiveAppConfigProvider, because each method casts to it.
 */
package awg.share.product.config;

import awg.share.remoteconfig.RemoteConfigInterface;

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider;

public final class ProductCapabilitiesImpl {
    public final RemoteConfigInterface remoteConfig;
    public final ActiveProductConfigProvider activeProductConfigProvider;
    public final BuildFlavor buildFlavor;

    public ProductCapabilitiesImpl(RemoteConfigInterface remoteConfigInterface, ActiveProductConfigProvider activeProductConfigProvider, BuildFlavor buildFlavor) {
        this.remoteConfig = remoteConfigInterface;
        this.activeProductConfigProvider = activeProductConfigProvider;
        this.buildFlavor = buildFlavor;
    }

    /**
     * The paywall is shown exactly when no product override is active.
     */
    public final boolean isPaywallEnabled() {
        return !isProductOverrideActive();
    }

    /**
     * With no active config the result is false. A static AWG login is always an override. Any
     * other config is an override unless its identity is Known with the same id as the build
     * flavor, so an UnknownFlavor identity counts as one.
     */
    public final boolean isProductOverrideActive() {
        ProductConfig productConfig = ((ActiveAppConfigProvider) this.activeProductConfigProvider).getProductConfig();
        if (productConfig == null) {
            return false;
        }
        if (!(productConfig.loginType instanceof LoginType.StaticAwgConfig)) {
            ProductIdentity productIdentity = productConfig.identity;
            ProductId productId = null;
            ProductIdentity.Known known = productIdentity instanceof ProductIdentity.Known ? (ProductIdentity.Known) productIdentity : null;
            if (known != null) {
                productId = known.id;
            }
            if (productId == this.buildFlavor.productId) {
                return false;
            }
        }
        return true;
    }

    /**
     * A missing config gives a null login type, which fails the instanceof check and returns
     * false.
     */
    public final boolean isStaticRawMode() {
        LoginType loginType;
        ProductConfig productConfig = ((ActiveAppConfigProvider) this.activeProductConfigProvider).getProductConfig();
        if (productConfig != null) {
            loginType = productConfig.loginType;
        } else {
            loginType = null;
        }
        return loginType instanceof LoginType.StaticAwgConfig;
    }

    /** Support of this product serves only its own config, so an override turns it off. */
    public final boolean isSupportEnabled() {
        return !isProductOverrideActive();
    }

    /** Change server also needs the remote flag "is_change_server_enabled". */
    public final boolean isChangeServerEnabled() {
        return !isProductOverrideActive() && this.remoteConfig.getBoolean("is_change_server_enabled");
    }

    public final boolean isVpnModeSelectionEnabled() {
        ProductConfig productConfig = ((ActiveAppConfigProvider) this.activeProductConfigProvider).getProductConfig();
        // All three must hold: an active config exists, the product allows mode selection, and the
        // remote flag "is_vpn_mode_selection_enabled" is set.
        return productConfig != null && productConfig.isVpnModeSelectionEnabled && this.remoteConfig.getBoolean("is_vpn_mode_selection_enabled");
    }
}
