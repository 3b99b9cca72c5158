/*
 * Immutable support details, where serverIP and clientIP may be null.
 */
package online.calsarex.client.android.support

data class SupportData(
    val bot: String,
    val deviceId: String,
    val serverIP: String?,
    val clientIP: String?,
)
