/*
 * Maps the server's country entries to the selector's CountryVO.
 */
package online.calsarex.client.android.main.domain

import online.calsarex.client.android.main.data.model.CountryDTO
import online.calsarex.client.android.main.presentation.model.CountryVO

class MainMapper {
    fun mapCountry(dto: CountryDTO): CountryVO = CountryVO(label = dto.countryLabel, code = dto.isoCountryCode)
}
