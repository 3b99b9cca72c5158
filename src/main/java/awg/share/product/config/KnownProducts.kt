/*
 * The build flavors KnownProducts.resolve knows, by lowercase flavor name.
 */
package awg.share.product.config

@JvmField
val idByFlavor: Map<String, ProductId> = mapOf(
    "ulta" to ProductId.ULTA,
    "uboost" to ProductId.UBOOST,
    "naruzhu" to ProductId.NARUZHU,
    "sotka" to ProductId.SOTKA,
    "vpneko" to ProductId.VPNEKO,
    "peremen" to ProductId.PEREMEN,
    "nazarlink" to ProductId.NAZARLINK,
    "golos" to ProductId.GOLOS,
)
