/*
 * Builds the Compose payment screens: a tariff paywall, a screen that shows a payment link as a QR
 * code, and a WebView host with popup handling. Each screen only renders the UiState it is given
 * and reports user actions by calling onEffect with a PaymentAction, so the caller owns the state and
 * decides what each effect changes. GooglePayScreen ties the paywall to the activity lifecycle and
 * starts the activity's billing flow for each new StartBillingFlow effect. ScreenContent draws the tariff
 * blocks from UiState, and Header, ListItem and the two button helpers are shared pieces.
 * WebScreen keeps its own local state for loading and for pages opened in popup windows.
 */
package online.calsarex.client.android.payment.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import awg.feature.payment.presentation.PaymentEffect
import awg.feature.payment.presentation.model.FeaturesPosition
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.QrCodeImage
import online.calsarex.client.android.uikit.view.ThirdButton
import online.calsarex.client.android.uikit.view.TransparentButton
import vpn.base.presentation.VpnnEffect
import vpn.uikit.view.TariffCard
import online.calsarex.client.android.support.presentation.upsale.TariffSwitcher

/**
 * Paywall entry point. It shows a spinner or the tariff content under a fixed Header, and drives
 * tariff sync and billing setup from lifecycle events.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun GooglePayScreen(
    state: UiState,
    effect: VpnnEffect,
    onEffect: (PaymentAction) -> Unit
) {
    // The unchecked cast means this screen can only be composed inside SingleActivity. Any other
    // host, or no activity at all, throws during composition.
    val activity = LocalActivity.current as SingleActivity
    // ON_RESUME fires on every return to the foreground, so tariffs are requested again each time
    // the user comes back to this screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onEffect(PaymentAction.ScreenOpened) }
    // ON_START always comes before ON_RESUME, so on each foreground entry InitBilling is sent
    // before ScreenOpened. The activity's billing client travels inside the actions.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        onEffect(PaymentAction.LoadGPayProducts(activity.billingClient))
        onEffect(PaymentAction.CheckHybridStatus(activity.billingClient))
    }
    // The effect is the key, so it is handled once per distinct value: a StartBillingFlow starts
    // the activity's billing flow with its params. Passing an effect equal to the previous one does
    // not run it again.
    LaunchedEffect(effect) {
        if (effect is PaymentEffect.StartBillingFlow) activity.billingClient.launchBillingFlow(activity, effect.params)
    }

    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.Start,
    ) {
        // ---------- Верхняя кнопка назад ----------
        Header({ onEffect(PaymentAction.Close) }, { onEffect(PaymentAction.Support) })
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            // While isLoading is true the spinner replaces the whole tariff content, but the
            // Header above stays, so back and support keep working.
            if (state.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    color = MaterialTheme.colorScheme.primary,
                )
            } else {
                ScreenContent(state, onEffect)
            }
        }
    }

}

/**
 * SpaceBetween pins the back icon to the start and the support icon to the end. Padding comes
 * before clickable, so the 26 dp inset is not part of the touch area.
 */
@Composable
fun Header(onClickBack: () -> Unit, onClickSupport: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .padding(start = 26.dp)
                .clickable(onClick = onClickBack),
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null
        )
        Image(
            modifier = Modifier
                .padding(end = 26.dp)
                .clickable(onClick = onClickSupport),
            painter = painterResource(R.drawable.ic_top_bar_support),
            contentDescription = null
        )
    }
}

/**
 * Shows state.url as a QR code between the brand logo and two buttons: the resume event sends
 * ScreenOpened, the buttons ConfirmPayment and Close.
 */
@Composable
fun QrScreen(
    state: UiState,
    onEffect: (PaymentAction) -> Unit,
    modifier: Modifier = Modifier
) {

    // The brand theme supplies the logo drawable, so each brand shows its own logo here.
    val theme = LocalBrandUiTheme.current

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onEffect(PaymentAction.ScreenOpened) }

    Column(
        modifier = Modifier
            .fillMaxSize(),
    horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(theme.logo),
                contentDescription = null,
            )
        }


        Text(
            text = productString(R.string.qr_payment_title),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                )
                .widthIn(max = 800.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )


        // weight(1f) gives the QR image all the height left after the logo row, the title and the
        // button row. fillMaxHeight then fills that slot, so the code grows or shrinks with the
        // screen.
        QrCodeImage(
            state.url,
            Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally)
                .weight(1f, fill = true)
                .fillMaxHeight())
        // The row is capped at 800 dp and each button takes weight 0.5, so they split it evenly.
        // The inner paddings of 8 + 8 dp make a 16 dp gap, matching the 16 dp outer edges.
        Row( modifier = Modifier.widthIn(max = 800.dp),) {
            AccentButton(
                text = productString(R.string.qr_payment_confirm),
                MaterialTheme.colorScheme.primary,
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 8.dp, bottom = 12.dp)
                    .weight(0.5f)
                    .fillMaxWidth(),
                onClick = {
                    onEffect(PaymentAction.ConfirmPayment)
                }
            )
            ThirdButton(
                text = productString(R.string.qr_payment_close_button),
                modifier = Modifier
                    .padding(start = 8.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
                    .weight(0.5f)
                    .fillMaxWidth(),
                onClick = {
                    onEffect(PaymentAction.Close)
                }
            )
        }
    }
}


/**
 * Scrollable tariff list: title, feature bullets and group switcher in an order set by
 * featuresPosition, then tariff cards, the pay button and the legal links. Every control only
 * emits an effect, and selection is read back from state.
 */
@Composable
fun ScreenContent(
    state: UiState,
    onEffect: (PaymentAction) -> Unit
) {

    // This is the same unchecked SingleActivity cast as in GooglePayScreen. The activity is needed
    // only for RestorePurchases.
    val activity = LocalActivity.current as SingleActivity

    // tariffBlockData provides the title, featuresPosition and groupList. The switcher's
    // visibility counts tariffList.groupList, while its labels come from state.tariffGroupList.
    val tariffList = state.tariffBlockData
    val cardList = state.tariffCardList
    val groupList = state.tariffGroupList
    val featuresList = state.featuresList

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = tariffList.title,
            modifier = Modifier
                .padding(start = 0.dp, top = 14.dp, end = 0.dp, bottom = 12.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 26.sp
            )
        )
        // ---------- Кнопки "Переключатель" ----------

        if (tariffList.featuresPosition == FeaturesPosition.ABOVE_GROUP) {
            // With ABOVE_GROUP the feature bullets come first and the switcher second. Any other
            // featuresPosition gives the reverse order with the same pieces.
            featuresList.forEach { feature ->
                ListItem(feature, Modifier
                    .padding(top = 12.dp))
            }
            // Показываем только если вариантов > 1
            if (tariffList.groupList.size > 1) {

                // The highlighted index comes only from state.selectedTariffGroup. A tap just
                // sends SelectTariffGroup, so the highlight follows whatever the receiver writes
                // back into state.
                TariffSwitcher(
                    tariffs = ArrayList(groupList.map { it.title }),
                    selectedIndex = state.selectedTariffGroup,
                    onSelect = { index ->
                        onEffect(PaymentAction.SelectTariffGroup(index))
                    },
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(40.dp)
                        .fillMaxWidth(),
                )
            }

        } else {
            // Показываем только если вариантов > 1
            if (tariffList.groupList.size > 1) {

                // This is the same switcher as in the ABOVE_GROUP branch. Keep both copies in step
                // when changing either one.
                TariffSwitcher(
                    tariffs = ArrayList(groupList.map { it.title }),
                    selectedIndex = state.selectedTariffGroup,
                    onSelect = { index ->
                        onEffect(PaymentAction.SelectTariffGroup(index))
                    },
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(40.dp)
                        .fillMaxWidth(),
                )
            }
            // Отображаем список фич
            featuresList.forEach { feature ->
                ListItem(feature, Modifier
                    .padding(top = 12.dp))
            }
        }

        // A card is highlighted when its index equals selectedTariffCard. With three cards and a
        // value of 1, only the middle card is highlighted; a value of 3 highlights none.
        // pricePerMonth is formatted through the price_per_month string.
        cardList.forEachIndexed { index, model ->
            TariffCard(
                name = model.name,
                price = model.price,
                pricePerMonth = productString(R.string.price_per_month, model.pricePerMonth),
                discount = model.discount,
                selected = index == state.selectedTariffCard,
                modifier = Modifier
                    .padding(bottom = 10.dp),
                onClick = {
                    onEffect(PaymentAction.SelectTariffCard(index))
                }
            )
        }

        Spacer(modifier = Modifier.weight(1f, fill = true))

        Spacer(modifier = Modifier.height(20.dp))

        // Enabled only when at least one card exists. It sends the selected index rather than the
        // card, so the receiver must resolve that index against the same card list.
        GPayButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            onClick = {
                onEffect(PaymentAction.PayViaGPay(cardList[state.selectedTariffCard].productId))
            },
            enabled = cardList.isNotEmpty()
        )

        // The alternative payment button appears only when state.isHybrid is true.
        if (state.isHybrid) {
            AnotherPaymentButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                onClick = {
                    onEffect(PaymentAction.OtherPayment)
                },
            )
        }

        // Restore carries the activity so the receiver can run the restore flow against it.
        TransparentButton(
            text = productString(R.string.restore_button),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            onClick = {
                onEffect(PaymentAction.RestorePurchase(activity.billingClient))
            }
        )

        Text(
            text = productString(R.string.main_policy_bottom_sheet_policy_button),
            modifier = Modifier
                .padding(top = 12.dp,)
                .clickable {
                    // Each lambda captures the state from the latest composition, so the policy
                    // and terms effects receive the whole UiState as it was last drawn.
                    onEffect(PaymentAction.OpenLink(state.policyUrl))
                }
                .fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
            )
        Text(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clickable {
                    onEffect(PaymentAction.OpenLink(state.termsUrl))
                }
                .fillMaxWidth(),
            text = productString(R.string.main_policy_bottom_sheet_rules_button),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * A button with a transparent container, onTertiary content colour and a corner radius from the
 * brand metrics. Its content slot is empty.
 */
@Composable
fun AnotherPaymentButton(
    modifier: Modifier, onClick: () -> Unit,
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(LocalBrandUiTheme.current.metrics.accentButtonRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onTertiary
        ),
        contentPadding = ButtonDefaults.ContentPadding,
        border = null,
        content = {}
    )
}

/**
 * Uses the default Material button colours, so enabled = false gives the standard disabled look.
 * The corner radius comes from the brand metrics.
 */
@Composable
fun GPayButton(
    modifier: Modifier, onClick: () -> Unit, enabled: Boolean
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(LocalBrandUiTheme.current.metrics.accentButtonRadius),
        border = null,
        content = {}
    )
}

@Composable
fun ListItem(text: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // SrcIn keeps the icon's shape and alpha but paints it in the primary colour, whatever
        // colour the drawable has. Top alignment keeps the check at the first line when the text
        // wraps.
        Image(
            painter = painterResource(R.drawable.paywall_check),
            modifier = Modifier.padding(end = 8.dp),
            contentDescription = null,
            colorFilter = BlendModeColorFilter(
                MaterialTheme.colorScheme.primary,
                BlendMode.SrcIn
            )

        )
        Text(
            text = text,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight(400)
            )
        )
    }
}

/**
 * Hosts a WebView with JavaScript, DOM storage and popup windows enabled. url serves as the root
 * address for the loading flag and for telling child pages apart. Pages that popups finish loading
 * are recorded, and while any are recorded the system back press only clears them.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebScreen(url: String, onEffect: (PaymentAction) -> Unit) {

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onEffect(PaymentAction.ScreenOpened) }

    // Starts as true. It is set back to true only when the root url starts loading, and any page
    // finishing in the main view or a popup sets it to false.
    val loading = remember { mutableStateOf(true) }

    // ---------- Список "дочерних" URL ----------
    val childUrls = remember { mutableStateListOf<String>() }

    // ---------- Перехват back ----------
    BackHandler(enabled = childUrls.isNotEmpty()) {
        // The handler is enabled only while child URLs are recorded. A back press clears the whole
        // list, which disables the handler, so the next back press reaches the normal back
        // handling.
        childUrls.clear()
    }

    // ---------- WebViewClient с перехватом URL ----------
    fun makeWebClient() = object : WebViewClient() {
        // Only the root url turns loading on again; navigating to other pages in the main view
        // leaves the flag unchanged.
        override fun onPageStarted(view: WebView, pageUrl: String, favicon: Bitmap?) {
            if (pageUrl == url) {
                loading.value = true
            }
        }

        // Any finished page, whether the root or not, turns loading off.
        override fun onPageFinished(view: WebView, pageUrl: String) {
            println("load finish on $pageUrl")
            loading.value = false
        }

        // The "http" prefix matches both http and https. Those return false, so the WebView loads
        // them itself. Any other scheme, such as tel: or mailto:, goes to an ACTION_VIEW intent.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            requestUrl: String
        ): Boolean {

            // Здесь определяем, какие URL загрузить внутри WebView, а какие — открыть снаружи
            if (requestUrl.startsWith("http")) {
                // загружаем внутри WebView
                println("load start on $requestUrl")
                return false

            } else {
                // открываем другие ссылки внешним браузером
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    requestUrl.toUri()
                )
                try {
                    view.context.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    println("no app for $requestUrl")
                }
                // Returning true tells the WebView to skip loading this URL, because the intent
                // has already handled it.
                return true
            }
        }
    }

    // ---------- WebChromeClient для перехвата попапов ----------
    fun makeChromeClient(popupClient: WebViewClient, context: Context) = object : WebChromeClient() {
        // Called for window.open or target=_blank because multiple-window support is on. It builds
        // a new WebView with the shared popup client, lays it over the page, hands it to the page
        // through WebViewTransport, and sendToTarget completes the handoff. Returning true reports
        // that a window was created.
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val popup = WebView(context)
            popup.webViewClient = popupClient
            view.addView(popup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = popup
            resultMsg.sendToTarget()
            return true
        }

        // When the page closes a popup, it leaves the page and the recorded child URLs are dropped,
        // which switches off the back interception.
        override fun onCloseWindow(window: WebView) {
            (window.parent as? ViewGroup)?.removeView(window)
            childUrls.clear()
            window.stopLoading()
            window.destroy()
        }
    }

    // Called once from the AndroidView factory. Everything configured here lasts for the life of
    // that WebView.
    fun makeWebView(context: Context): WebView {
        val webView = WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // JavaScript must be on for the page script and for window.open to work at all.
            settings.javaScriptEnabled = true
            // This lets scripts open windows without a user gesture, so script-driven popups still
            // reach onCreateWindow.
            settings.javaScriptCanOpenWindowsAutomatically = true
            // Without this, a popup request would load in the main view instead of calling
            // onCreateWindow.
            settings.setSupportMultipleWindows(true) // включаем поддержку попапов
            settings.domStorageEnabled = true

            webViewClient = makeWebClient()

            // Клиент всплывающих окон: запоминает открытые в них адреса
            val popupClient = object : WebViewClient() {
                // Each page a popup finishes is recorded unless it is the root url. The list keeps
                // duplicates, so two loads of the same address add two entries, yet one back press
                // still clears them all.
                override fun onPageFinished(view: WebView, pageUrl: String) {
                    loading.value = false
                    if (pageUrl != url) {
                        childUrls.add(pageUrl)
                    }
                }
            }
            // Every popup shares this single popupClient instance, so all popups write into the
            // same childUrls list.
            webChromeClient = makeChromeClient(popupClient, context)

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(this, true)
            loadUrl(url)
        }
        return webView
    }

    // The Scaffold padding keeps the WebView below the Header. The AndroidView factory builds one
    // WebView when it enters composition (one for each url), and onRelease stops and destroys it
    // when it leaves, so it is never reused afterwards.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Header({ onEffect(PaymentAction.WebPaymentClosed) }, { onEffect(PaymentAction.Support) })
        },
        content = { padding ->

            // ---------- Основной WebView ----------
            // Keyed on the url: the account's link arrives after the first composition, and a new
            // WebView then loads it.
            key(url) {
                AndroidView(
                    modifier = Modifier.padding(padding),
                    factory = { makeWebView(it) },
                    onRelease = {
                        it.stopLoading()
                        it.destroy()
                        println("destroy")
                    }
                )
            }
        }
    )
}
