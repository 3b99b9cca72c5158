/*
 * Groups a product's identity, branding, login and UI modes, API base URL, support paths and VPN
 * settings into one immutable value.
 */
package awg.share.product.config

data class ProductConfig(
    @JvmField val identity: ProductIdentity,
    @JvmField val brand: BrandInfo,
    @JvmField val loginType: LoginType,
    @JvmField val uiMode: UiMode,
    @JvmField val baseApiUrl: String,
    @JvmField val supportPaths: SupportPaths,
    @JvmField val vpnSegments: ProductVpnSegments,

    @JvmField val isVpnModeSelectionEnabled: Boolean,
)
