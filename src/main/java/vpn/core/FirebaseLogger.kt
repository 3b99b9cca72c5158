/*
 * Reports an unexpected failure to Firebase Crashlytics as a non-fatal, with its keys and a
 * message (for example the request URL and the response body).
 */
package vpn.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseLogger {
    fun log(e: Throwable, keys: Map<String, String>, message: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        keys.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
        crashlytics.log(message)
        crashlytics.recordException(e)
    }
}
