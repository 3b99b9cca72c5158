/*
 * The full app, or a minimal screen that only connects.
 */
package awg.share.product.config

enum class UiMode { STANDARD, MINIMAL_CONNECT_ONLY }
