/*
 * Entry to the network verifier for the main screen.
 */
package vpn.network.verifier

class NetworkVerifierUseCase(
    val networkVerifierRepository: NetworkVerifierRepository,
)
