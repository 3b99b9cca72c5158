/*
 * State of the payment screens: the web payment link, the tariff block with its groups, cards and
 * features and the current selection, the legal links, and the hybrid and loading flags.
 */
package online.calsarex.client.android.payment.presentation

import awg.feature.payment.presentation.model.TariffBlockVO
import awg.feature.payment.presentation.model.TariffCardVO
import awg.feature.payment.presentation.model.TariffGroupVO

data class UiState(
    @JvmField val url: String,
    val isRefreshing: Boolean,
    val selectedTariffGroup: Int,
    @JvmField val selectedTariffCard: Int,
    val tariffGroupList: List<TariffGroupVO>,
    @JvmField val tariffCardList: List<TariffCardVO>,
    val featuresList: List<String>,
    val tariffBlockData: TariffBlockVO,
    @JvmField val policyUrl: String,
    @JvmField val termsUrl: String,
    val isHybrid: Boolean,
    val isLoading: Boolean,
)
