/*
 * Code entry on the started app: the right code stores the session (a brand-new account marked so,
 * the condition of auth_user_registered) and opens main; a wrong code shows the error, inline where
 * the screen asks for it.
 */
package online.calsarex.client.android.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.await
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterCodeVMTest {
    private val koin get() = KoinPlatform.getKoin()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun setUp() = TestBackend.pointApp(context)

    @After fun tearDown() = stopKoin()

    private fun codeScreen(email: String) = koin.get<EnterCodeVM>().also {
        await { koin.get<SendEmailUseCase>().sendEmail(email, "").getOrThrow() }
        it.injectData(email)
    }

    @Test
    fun rightCodeStoresSessionAndOpensMain() {
        val vm = codeScreen("first@example.com")
        vm.onAction(EnterCodeAction.NavToMain("first@example.com", LoginSteps.emailCode("first@example.com")))
        waitFor { koin.get<LoginNavigator>().navCommandFlow.value == LoginNavCommand.NavToMain }
        val state = await { koin.get<AuthFacadeImpl>().getState() } as AuthState.AuthorizedRequest
        assertEquals("first@example.com", state.session.account?.email)
        // Read through await because DataStoreRepository's getters suspend; null login data would
        // fail here, not pass.
        assertEquals(true, await { koin.get<DataStoreRepository>().getLoginData()?.isBrandNew })
    }

    @Test
    fun wrongCodeShowsError() {
        val vm = codeScreen("wrong@example.com")
        vm.onAction(EnterCodeAction.NavToMain("wrong@example.com", "000000"))
        waitFor { vm.uiState.value.errorMessageRes != null }
        // With the default injectData, a rejected code is reported through errorMessageRes.
        assertEquals(R.string.error_invalid_code, vm.uiState.value.errorMessageRes)

        // isShowInvalidError = true switches the same rejection to codeError, the inline field
        // error.
        vm.injectData("wrong@example.com", isShowInvalidError = true)
        vm.onAction(EnterCodeAction.NavToMain("wrong@example.com", "000000"))
        waitFor { vm.uiState.value.codeError != null }
        assertEquals(EnterCodeState.CodeErrorType.VALIDATION_ERROR, vm.uiState.value.codeError)
        // Neither rejected attempt left a session behind.
        assertTrue(await { koin.get<AuthFacadeImpl>().getState() } is AuthState.Empty)
    }
}
