/*
 * Navigation choices that follow the build flavor: the graphs read buildFlavor.productId to pick
 * the product's screens.
 */
package online.calsarex.client.android.navigation

import awg.share.product.config.BuildFlavor

class ProductNavigationPolicy(val buildFlavor: BuildFlavor)
