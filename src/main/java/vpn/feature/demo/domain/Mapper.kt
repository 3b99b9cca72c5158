/*
 * Turns the get-country reply into the text the demo screen shows.
 */
package vpn.feature.demo.domain

import vpn.feature.demo.data.GeoIpResponse

class Mapper {
    fun mapCountry(response: GeoIpResponse): String = "${response.countryLabel} (${response.isoCountryCode})"
}
