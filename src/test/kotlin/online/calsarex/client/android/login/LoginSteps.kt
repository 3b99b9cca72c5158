/*
 * Test helper for the login tests: the e-mail code the stand-in logged, a call to the stand-in as
 * another device would make it (or the quick-login web page), and the e-mail login screens filled
 * in as a user does.
 */
package online.calsarex.client.android.login

import java.net.HttpURLConnection
import java.net.URL
import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.tap
import online.calsarex.client.android.type
import online.calsarex.client.android.waitFor

object LoginSteps {
    fun emailCode(email: String): String = TestBackend.server.logLines()
        .last { it.startsWith("e-mail code for $email:") }.substringAfterLast(' ')

    /**
     * On the e-mail screen: the address and Send code; then the logged code and the code screen's
     * [submit] button (this build's own screen says Send code again).
     */
    fun emailLogin(compose: ComposeTestRule, context: Context, email: String, submit: Int = R.string.enter_email_send_code_button_label) {
        val codes = { TestBackend.server.logLines().count { it.startsWith("e-mail code for $email:") } }
        val before = codes()
        compose.type(context.getString(R.string.golos_login_email_placeholder), email)
        compose.tap(context.getString(R.string.enter_email_send_code_button_label))
        waitFor { codes() > before }
        compose.type(context.getString(R.string.enter_code_input_field_placeholder), emailCode(email))
        compose.tap(context.getString(submit))
    }

    /** GET a backend path as the device [device]; the HTTP status. */
    fun call(path: String, device: String? = null): Int {
        val connection = URL("${TestBackend.server.baseUrl}/client-api/v1/$path").openConnection() as HttpURLConnection
        device?.let { connection.setRequestProperty("X-Device-Id", it) }
        return connection.responseCode.also { connection.disconnect() }
    }
}
