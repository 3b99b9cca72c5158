/*
 * Server response whose email decodes as null when the key is missing.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
public data class UserResponse(@JvmField val email: String? = null);
