/*
 * Says whether a "request deleted" answer from the server is acted on: not for a static AWG
 * config login, which has no request on the server.
 */
package online.calsarex.client.android.core

import awg.share.product.config.ProductCapabilitiesImpl

class DeletedRequestPolicy(private val productCapabilities: ProductCapabilitiesImpl) {
    fun isDeletedError(): Boolean = !productCapabilities.isStaticRawMode

    /** True for the account status name DELETED when deleted requests are acted on. */
    fun isDeletedStatus(statusName: String): Boolean = isDeletedError() && statusName == "DELETED"
}
