/*
 * In-app review from the started app's Koin graph: a completed payment asks for the review, shown
 * only while is_mobile_app_review_enabled is on; the prompt's steps (positive, then rate).
 */
package online.calsarex.client.android.appreview.presentation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.awaitPaymentSuccess
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vpn.base.navigation.BaseNavigationCommand

@RunWith(RobolectricTestRunner::class)
class AppReviewViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun tearDown() = stopKoin()

    @Test
    fun paymentAsksForTheReviewOnlyWhenEnabled() {
        setRemoteConfig(app, mapOf("is_mobile_app_review_enabled" to false))
        val account = signIn("reviewer@example.com")
        serverAccount(account.publicRequestId).status = "paid"
        await { koin<PaymentSuccessMonitor>().awaitPaymentSuccess() }
        val useCase = koin<AppReviewUseCase>()
        assertNull(await { withTimeoutOrNull(500) { useCase.reviewRequests.first() } })
        setRemoteConfig(app, mapOf("is_mobile_app_review_enabled" to true))
        assertNotNull(await { withTimeoutOrNull(5_000) { koin<AppReviewUseCase>().reviewRequests.first() } })
    }

    @Test
    fun positiveThenRateOpensTheStoreAndClearsThePendingReview() {
        TestBackend.pointApp(app)
        val vm = koin<AppReviewViewModel>()
        val repo = vm.useCase.repo
        await { repo.setAppReviewPending(true) }
        vm.onAction(AppReviewEvent.Positive)
        assertEquals(AppReviewStep.Positive, vm.uiState.value.step)
        vm.onAction(AppReviewEvent.Rate)
        waitFor { vm.navigationFlow.value == BaseNavigationCommand.Back }
        assertEquals(false, await { repo.dataStore.data.first()[repo.isAppReviewPendingKey] })
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }
}
