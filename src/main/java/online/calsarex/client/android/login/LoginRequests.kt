/*
 * Request bodies of the code check and the quick-login check.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
data class SendCodeRequest(val email: String, val code: String)

@Serializable
data class QuickLoginCheckRequest(val code: String)
