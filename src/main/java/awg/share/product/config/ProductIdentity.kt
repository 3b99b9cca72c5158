/*
 * Which product a config belongs to: a known product id with its config suffix, or a flavor
 * name that no product matches.
 */
package awg.share.product.config

sealed interface ProductIdentity {
    val configSuffix: String

    data class Known(@JvmField val id: ProductId, override val configSuffix: String) : ProductIdentity

    data class UnknownFlavor(@JvmField val flavorName: String, override val configSuffix: String) : ProductIdentity
}
