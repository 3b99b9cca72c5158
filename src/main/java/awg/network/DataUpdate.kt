/*
 * The data section of an AppUpdateRequired error: where to get the new version.
 */
package awg.network

import kotlinx.serialization.Serializable

@Serializable
data class DataUpdate(val updateLink: String)
