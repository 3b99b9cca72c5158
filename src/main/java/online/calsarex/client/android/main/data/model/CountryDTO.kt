/*
 * One country of GET /client-api/v1/countries and of the cached list: its label and ISO code.
 */
package online.calsarex.client.android.main.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryDTO(
    @SerialName("country_label") val countryLabel: String,
    @SerialName("iso_country_code") val isoCountryCode: String,
)
