/*
 * A quick-login code as the TV screen shows it, with the milliseconds it stays valid.
 */
package online.calsarex.client.android.login

data class QuickLoginVO(val code: String, val timeLeftMs: Long)
