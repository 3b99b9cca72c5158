/*
 * What the network verifier found after a failed connect: open internet, a whitelist-only network
 * (with what is missing in it), or no internet.
 */
package vpn.network.verifier

enum class NetworkVerifierResult {
    RegularInternetAvailable,
    VpnnBackendUnavailable,
    WhitelistInternetAvailable,
    WhitelistBackendUnavailable,
    WhitelistStorageUnavailable,
    WhitelistDegraded,
    InternetUnavailable,
}
