package xray.tunnel

/** Result of a probe: whether it succeeded, its delay and the last error. */
data class XrayProbe(
    val alive: Boolean,
    val delayMs: Long,
    val lastError: String?,
)
