/*
 * In-app review: a completed payment asks for the review, shown only while
 * is_mobile_app_review_enabled is on; from the app's start, main opens the sheet for a pending
 * review: Yes, then Rate, opens the store; Not really goes on to support.
 */
package online.calsarex.client.android.appreview.presentation

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.await
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.awaitPaymentSuccess
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * setRemoteConfig, signIn and launchApp all work on the shared test app, and JUnit runs the
 * closeApp tearDown after every test, failing ones included.
 */
@RunWith(RobolectricTestRunner::class)
class AppReviewViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    @Test
    fun paymentAsksForTheReviewOnlyWhenEnabled() {
        // The flag is off before the payment happens, so any review request the payment raises is
        // raised while disabled.
        setRemoteConfig(app, mapOf("is_mobile_app_review_enabled" to false))
        val account = signIn("reviewer@example.com")
        serverAccount(account.publicRequestId).status = "paid"
        await { koin<PaymentSuccessMonitor>().awaitPaymentSuccess() }
        val useCase = koin<AppReviewUseCase>()
        // withTimeoutOrNull turns "nothing emitted within 500 ms" into null, so this passes only
        // if the disabled flag held the request back.
        assertNull(await { withTimeoutOrNull(500) { useCase.reviewRequests.first() } })
        // No second payment follows: the request that arrives after the flag is turned on comes
        // from the earlier payment.
        setRemoteConfig(app, mapOf("is_mobile_app_review_enabled" to true))
        assertNotNull(await { withTimeoutOrNull(5_000) { koin<AppReviewUseCase>().reviewRequests.first() } })
    }

    /** With the prompt on, a review asked for while main shows (as a payment does) opens the sheet. */
    private fun sheetFromMain() {
        setRemoteConfig(app, mapOf("is_mobile_app_review_enabled" to true))
        signIn("reviewing@example.com")
        launchApp(app)
        // The account e-mail on screen shows that main has loaded. The pending flag is set only
        // after that, so the sheet opens while main is showing rather than at launch.
        compose.shows("reviewing@example.com")
        await { koin<DataStoreRepository>().setAppReviewPending(true) }
        // The initial positive button's text appearing is the sign that the sheet is open.
        compose.shows(app.getString(R.string.app_review_initial_positive_button))
    }

    @Test
    fun yesThenRateOpensTheStoreAndClearsThePendingReview() {
        sheetFromMain()
        compose.tap(app.getString(R.string.app_review_initial_positive_button))
        compose.shows(app.getString(R.string.app_review_positive_title))
        compose.tap(app.getString(R.string.app_review_positive_confirm_button))
        // The store intent is started after the tap has been handled, so this polls.
        // peekNextStartedActivity leaves the intent queued for the nextStartedActivity read below.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // The flag is read straight from the DataStore preferences. Expecting false rather than
        // null means the flag was written back, not merely absent.
        assertEquals(false, await { koin<DataStoreRepository>().run { dataStore.data.first()[isAppReviewPendingKey] } })
    }

    @Test
    fun notReallyGoesOnToSupport() {
        sheetFromMain()
        // The negative answer skips the rating step, and the support button label is the next
        // thing expected.
        compose.tap(app.getString(R.string.app_review_initial_negative_button))
        compose.shows(app.getString(R.string.profile_help_write_to_support_button_label))
    }
}
