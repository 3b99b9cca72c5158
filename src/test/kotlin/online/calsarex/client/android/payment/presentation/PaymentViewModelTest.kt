/*
 * Payment jobs against the stand-in server: with no Play Store, main's Buy opens the web payment
 * page on the account's payment link (a window the page opens is laid over it), and a payment
 * completed on the server shows as paid on main once the page closes; a restore with no purchase
 * says so. On a TV, payment opened from main shows that link as a QR code. The start screen's web
 * content loads its url, and a popup that closes takes only its own view.
 */
package online.calsarex.client.android.payment.presentation

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import online.calsarex.client.android.StartScreenLambda0
import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import online.calsarex.client.android.tapIcon
import online.calsarex.client.android.waitFor
import online.calsarex.client.android.webView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = TestBackend.pointApp(context)

    @After fun tearDown() = closeApp()

    @Test
    fun buyOnMainLoadsTheAccountsLinkAndMainShowsPaidOnceThePageCloses() {
        val account = signIn("payer@example.com")
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null) // not from Google Play
        val activity = launchApp(context)
        compose.tap(context.getString(R.string.main_purchase_subscription_button_label))
        val link = "${TestBackend.server.baseUrl}/pay?public_request_id=${account.publicRequestId}"
        waitFor { compose.waitForIdle(); webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == link }
        val page = webView(activity.window.decorView)!!
        val popup = openWindow(page) // a page's window.open, as for a bank's page
        assertEquals(page, popup.parent)

        serverAccount(account.publicRequestId).status = "paid"
        compose.tapIcon() // the page's back
        compose.shows(context.getString(R.string.status_paid))
    }

    /** What the page's window.open does: asks the chrome client for a window and returns it. */
    private fun openWindow(page: WebView): WebView {
        val transport = page.WebViewTransport()
        shadowOf(page).webChromeClient!!.onCreateWindow(page, false, true, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport })
        return transport.webView!!
    }

    @Test
    fun startScreensWebContentLoadsItsUrlAndAClosedPopupTakesOnlyItsOwnView() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val popups = mutableStateListOf<WebView>()
        activity.setContent {
            Scaffold { padding -> StartScreenLambda0("https://pay.example.com/", popups, mutableStateOf(false), 5)(padding, currentComposer, 0) }
        }
        compose.waitForIdle()
        val page = webView(activity.window.decorView)!!
        assertEquals("https://pay.example.com/", shadowOf(page).lastLoadedUrl)
        val (first, second) = List(2) { openWindow(page) }
        compose.waitForIdle()
        shadowOf(first).webChromeClient!!.onCloseWindow(first)
        compose.waitForIdle()
        assertEquals(listOf(false, true), listOf(first.isAttachedToWindow, second.isAttachedToWindow))
    }


    @Test
    fun restoreWithoutPurchaseSaysNoActiveSubscription() {
        val vm = koin<PaymentViewModel>()
        vm.onAction(PaymentAction.RestorePurchase(Robolectric.buildActivity(SingleActivity::class.java).get().billingClient))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.no_active_subscriptions), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tvPaymentFromMainShowsTheLinkAsQrCode() {
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val account = signIn("tv-payer@example.com")
        launchApp(context)
        val buy = context.getString(R.string.main_purchase_subscription_button_label)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(buy).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(buy)[0].performClick()
        val title = context.getString(R.string.qr_payment_title)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }

        // The code is drawn once the screen's view model has loaded the link.
        compose.waitUntil(20_000) { qrOnScreen() != null }
        assertEquals("${TestBackend.server.baseUrl}/pay?public_request_id=${account.publicRequestId}", qrOnScreen())
    }

    private fun qrOnScreen(): String? {
        val screen = compose.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap()
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels)))).text }.getOrNull()
    }
}
