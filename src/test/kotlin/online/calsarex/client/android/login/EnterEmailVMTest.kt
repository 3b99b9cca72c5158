/*
 * E-mail entry on the started app (golos uses EnterEmailVM): empty and malformed addresses are
 * refused without a request, a good one gets a code from the stand-in and opens the code screen,
 * a refused request shows the error.
 */
package online.calsarex.client.android.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterEmailVMTest {
    private val koin get() = KoinPlatform.getKoin()

    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())

    @After fun tearDown() = stopKoin()

    @Test
    fun badAddressRefusedGoodAddressGetsCode() {
        val vm = koin.get<EnterEmailVM>()
        val requests = TestBackend.server.logLines().size
        // The three cases are empty, no domain, and a space in place of the at sign. Validation is
        // synchronous, so the error is asserted straight after each action without waiting.
        for (email in listOf("", "user@", "user example.com")) {
            vm.onAction(EnterEmailAction.EditEmail(email))
            vm.onAction(EnterEmailAction.NavToCode(email, ""))
            assertEquals(R.string.enter_email_validation_error_message, vm.uiState.value.errorMessageRes)
        }
        assertEquals(requests, TestBackend.server.logLines().size)

        vm.onAction(EnterEmailAction.EditEmail("new.user@example.com"))
        // Editing to a valid address clears the error left by the last bad one.
        assertEquals(null, vm.uiState.value.errorMessageRes)
        vm.onAction(EnterEmailAction.NavToCode("new.user@example.com", ""))
        val navigator = koin.get<LoginNavigator>()
        waitFor { navigator.navCommandFlow.value is LoginNavCommand.NavToCode }
        assertEquals(LoginNavCommand.NavToCode("new.user@example.com"), navigator.navCommandFlow.value)
        assertEquals(6, LoginSteps.emailCode("new.user@example.com").length)
    }

    @Test
    fun refusedRequestShowsError() {
        val vm = koin.get<EnterEmailVM>()
        vm.onAction(EnterEmailAction.NavToCode("user@example.com", "NOSUCHCODE"))
        // loading turning false marks the end of the request, and the error is read only after
        // that.
        waitFor { !vm.uiState.value.loading }
        assertEquals(R.string.error_occurred, vm.uiState.value.errorMessageRes)
    }
}
