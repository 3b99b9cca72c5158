/*
 * Holds a config JSON string alongside a nullable metrics port.
 */
package xray.tunnel

data class InstrumentedConfig(
    val json: String,
    val metricsPort: Int?,
)
