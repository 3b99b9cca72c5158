/*
 * Produces the selective-routing CIDR list from stored settings, returning null unless the product
 * allows mode selection and the user enabled selective routing.
 */
package online.calsarex.client.android.managerouting.domain

import awg.feature.smartrouting.domain.CidrSubtractor
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import kotlinx.coroutines.flow.first

class SelectiveRoutingUseCase(
    val dataStore: DataStoreRepository,
    val productCapabilities: ProductCapabilitiesImpl,
    private val subtractor: CidrSubtractor,
) {
    suspend fun getRoutes(): List<String>? {
        if (!productCapabilities.isVpnModeSelectionEnabled) {
            return null
        }
        if (!dataStore.isSelectiveRoutingEnabled()) {
            return null
        }
        // first() takes one snapshot of the stored routes; single() below throws unless each route
        // gives exactly one CIDR.
        val routes = dataStore.observeSelectiveRoutes().first()
        // Normalize each stored route to a single CIDR and drop duplicates
        return routes.map { subtractor.toCidrs(subtractor.parseCidr(it)).single() }.toMutableSet().toList()
    }
}
