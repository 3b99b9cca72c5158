/*
 * The data section of the get-country reply: the country's label and ISO code.
 */
package vpn.feature.demo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeoIpResponse(
    @SerialName("country_label") val countryLabel: String,
    @SerialName("iso_country_code") val isoCountryCode: String,
)
