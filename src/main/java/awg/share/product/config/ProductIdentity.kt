/*
 * Which product a config belongs to: a known product id with its config suffix, or a flavor
 * name that no product matches.
 */
package awg.share.product.config

sealed interface ProductIdentity {
    data class Known(@JvmField val id: ProductId, @JvmField val configSuffix: String) : ProductIdentity

    data class UnknownFlavor(@JvmField val flavorName: String, @JvmField val configSuffix: String) : ProductIdentity
}
