/*
 * The country list for the selector: the cached list (or the built-in one) first, then the server
 * list from GET /client-api/v1/countries, which replaces the cache when it arrives.
 */
package online.calsarex.client.android.main.data

import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import online.calsarex.client.android.main.data.model.CountryDTO
import online.calsarex.client.android.main.domain.MainMapper
import online.calsarex.client.android.main.presentation.model.CountryVO

class CountryRepository(
    private val cache: CountryCacheDataSource,
    private val server: CountryServerDataSource,
    private val repo: DataStoreRepository,
    private val mapper: MainMapper,
) {
    val countries: Flow<List<CountryVO>> = flow {
        emit(cache.getCachedCountryList().map(mapper::mapCountry))
        server.getCountryList().onSuccess { response ->
            @Suppress("UNCHECKED_CAST")
            val list = response.countryList as List<CountryDTO>
            repo.saveCountryList(Json.encodeToString(ListSerializer(CountryDTO.serializer()), list))
            repo.saveLastCountrySyncTime(System.currentTimeMillis())
            emit(list.map(mapper::mapCountry))
        }
    }
}
