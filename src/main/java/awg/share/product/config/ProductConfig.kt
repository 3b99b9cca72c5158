/*
 * Groups a product's identity, branding, login and UI modes, API base URL, support paths and VPN
 * settings into one immutable value.
 */
package awg.share.product.config

data class ProductConfig(
    val identity: ProductIdentity,
    val brand: BrandInfo,
    val loginType: LoginType,
    val uiMode: UiMode,
    val baseApiUrl: String,
    val supportPaths: SupportPaths,
    val vpnSegments: ProductVpnSegments,

    val isVpnModeSelectionEnabled: Boolean,
)
