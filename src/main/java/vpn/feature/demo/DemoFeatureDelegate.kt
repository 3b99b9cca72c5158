/*
 * Entry point of the demo feature for view models: the client's country as a Result.
 */
package vpn.feature.demo

import vpn.feature.demo.domain.DemoUseCase

class DemoFeatureDelegate(private val demoUseCase: DemoUseCase) {
    suspend fun getCountryString(): Result<String> = runCatching { demoUseCase.getCountry() }
}
