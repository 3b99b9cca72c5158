/*
 * What a pasted login key turned out to be: an encoded request config, a raw AWG config, or
 * invalid with the reason.
 */
package online.calsarex.client.android.core

sealed class MagicConfigParseResult {
    data class EncodedRequestConfig(val config: VpnConfig) : MagicConfigParseResult()

    data class RawAwgConfig(val rawConfig: String) : MagicConfigParseResult()

    data class InvalidConfig(val error: MagicConfigParseError) : MagicConfigParseResult()
}

enum class MagicConfigParseError {
    EMPTY_INPUT,
    DECODE_FAILED,
    UNSUPPORTED_FORMAT,
}
