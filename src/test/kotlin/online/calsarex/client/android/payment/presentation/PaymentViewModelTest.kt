/*
 * Payment jobs from the started app's Koin graph against the stand-in server: with no Play Store
 * the web payment page gets the account's payment link, a payment completed on the server turns
 * the stored account paid once the page closes, and a restore with no purchase says so.
 */
package online.calsarex.client.android.payment.presentation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun setUp() = TestBackend.pointApp(context)

    @After fun tearDown() = stopKoin()

    @Test
    fun webPaymentShowsTheAccountsLinkAndWaitsForThePayment() {
        val account = signIn("payer@example.com")
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null) // not from Google Play
        val vm = koin<PaymentViewModel>()
        assertFalse(vm.coreContextUtils.isTv() || vm.ctxUtils.isInstalledFromGooglePlay())
        waitFor { vm.uiState.value.url.isNotEmpty() }
        assertEquals("${TestBackend.server.baseUrl}/pay?public_request_id=${account.publicRequestId}", vm.uiState.value.url)

        serverAccount(account.publicRequestId).status = "paid"
        vm.onAction(PaymentAction.WebPaymentClosed)
        waitFor { await { koin<DataStoreRepository>().getLoginData() }?.simplifiedStatus == "paid" }
    }

    @Test
    fun restoreWithoutPurchaseSaysNoActiveSubscription() {
        val vm = koin<PaymentViewModel>()
        vm.onAction(PaymentAction.RestorePurchase(Robolectric.buildActivity(SingleActivity::class.java).get().billingClient))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.no_active_subscriptions), ShadowToast.getTextOfLatestToast())
    }
}
