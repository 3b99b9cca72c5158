/*
 * The Retry action carries an email address.
 */
package online.calsarex.client.android.login

sealed class EnterCodeAction {
    data class Retry(val email: String) : EnterCodeAction()
}
