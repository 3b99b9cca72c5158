/*
 * Demo use case: the client's country as text.
 */
package vpn.feature.demo.domain

import vpn.feature.demo.data.Repository

class DemoUseCase(
    private val repository: Repository,
    private val mapper: Mapper,
) {
    suspend fun getCountry(): String = mapper.mapCountry(repository.getGeoIp())
}
