/*
 * Test helper for the login tests: the e-mail code the stand-in logged, and a call to the stand-in
 * as another device would make it (or the quick-login web page).
 */
package online.calsarex.client.android.login

import java.net.HttpURLConnection
import java.net.URL
import online.calsarex.client.android.TestBackend

object LoginSteps {
    fun emailCode(email: String): String = TestBackend.server.logLines()
        .last { it.startsWith("e-mail code for $email:") }.substringAfterLast(' ')

    /** GET a backend path as the device [device]; the HTTP status. */
    fun call(path: String, device: String? = null): Int {
        val connection = URL("${TestBackend.server.baseUrl}/client-api/v1/$path").openConnection() as HttpURLConnection
        device?.let { connection.setRequestProperty("X-Device-Id", it) }
        return connection.responseCode.also { connection.disconnect() }
    }
}
