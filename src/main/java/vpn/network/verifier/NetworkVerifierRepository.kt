/*
 * Runs the verifier steps from remote config, all at once, each under its own timeout, and reads
 * the result from which groups answered: A = open internet, B = whitelisted sites, C = the VPN
 * backend, D = the rest of the whitelisted services, storage = the config mirrors.
 */
package vpn.network.verifier

import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import vpn.network.verifier.config.NetworkVerifierConfigRepository
import vpn.network.verifier.config.NetworkVerifierGroup
import vpn.network.verifier.config.NetworkVerifierStep

class NetworkVerifierRepository(
    val configRepository: NetworkVerifierConfigRepository,
    val requestMapper: NetworkVerifierHttpRequestMapper,
    val httpClient: HttpClient,
) {
    /** Null when no steps are configured. */
    suspend fun verify(): NetworkVerifierResult? {
        val steps = configRepository.getConfig()?.steps.orEmpty()
        if (steps.isEmpty()) return null
        val answers = coroutineScope {
            steps.map { step ->
                async { step to (withTimeoutOrNull(step.payload.timeoutMs) { check(step) } ?: false) }
            }.awaitAll()
        }
        // A group without steps does not count against the network.
        fun reachable(group: NetworkVerifierGroup): Boolean =
            answers.filter { it.first.group == group }.let { it.isEmpty() || it.any { (_, ok) -> ok } }
        fun answered(group: NetworkVerifierGroup): Boolean =
            answers.any { (step, ok) -> step.group == group && ok }

        return when {
            answered(NetworkVerifierGroup.A) ->
                if (reachable(NetworkVerifierGroup.C)) NetworkVerifierResult.RegularInternetAvailable
                else NetworkVerifierResult.VpnnBackendUnavailable
            answered(NetworkVerifierGroup.B) -> when {
                !reachable(NetworkVerifierGroup.C) -> NetworkVerifierResult.WhitelistBackendUnavailable
                !reachable(NetworkVerifierGroup.STORAGE) -> NetworkVerifierResult.WhitelistStorageUnavailable
                !reachable(NetworkVerifierGroup.D) -> NetworkVerifierResult.WhitelistDegraded
                else -> NetworkVerifierResult.WhitelistInternetAvailable
            }
            else -> NetworkVerifierResult.InternetUnavailable
        }
    }

    /** Mapping or network failures read as unreachable; only cancellation propagates. */
    private suspend fun check(step: NetworkVerifierStep): Boolean =
        try {
            isAvailable(requestMapper.map(step.payload))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }

    suspend fun isAvailable(request: NetworkVerifierHttpRequest): Boolean {
        val response = httpClient.request {
            url(request.url)
            method = request.method
            headers { request.headers.forEach { (name, value) -> append(name, value) } }
        }
        return request.acceptAnyStatus || response.status.isSuccess()
    }
}
