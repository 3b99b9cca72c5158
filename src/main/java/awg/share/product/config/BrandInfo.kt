/*
 * A product's display name and the name of its label string resource, if any.
 */
package awg.share.product.config

data class BrandInfo(val name: String, val label: String?)
