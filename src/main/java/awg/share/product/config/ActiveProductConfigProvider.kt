/*
 * Gives the product config that is active now, or null before one is resolved.
 */
package awg.share.product.config

interface ActiveProductConfigProvider {
    val productConfig: ProductConfig?
}
