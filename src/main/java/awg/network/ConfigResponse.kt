/*
 * A downloaded AWG config: the config text and the tunnel probe URL from the X-Tunnel-Probe-Url
 * header.
 */
package awg.network

data class ConfigResponse(val rawConfig: String, val livenessProbeEndpoint: String?)
