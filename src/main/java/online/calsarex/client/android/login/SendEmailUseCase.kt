/*
 * Passes the email address and reason straight to the login repository and returns the
 * repository's Result unchanged, with no checks of its own.
 */
package online.calsarex.client.android.login

import online.calsarex.client.android.core.RemoteConfigRepository

class SendEmailUseCase(val repository: LoginRepository, val remoteConfig: RemoteConfigRepository) {
    suspend fun sendEmail(email: String, reason: String): Result<Unit> {
        return repository.requestEmailVerification(email, reason)
    }
}
