/*
 * Hosts the whole Compose UI in one activity driven by SingleActivityVM's uiState: the splash
 * screen stays up until isStartupReady, and only then are the theme, window colors and start
 * screen applied. Before creation the base context is rebuilt with the stored app language.
 * Notification extras from the launch intent or a new intent become NoticePushOpened actions. Play
 * Billing connects once the paywall flag turns true, and SingleActivityPurchaseListener receives
 * the purchase updates. Every start sends Foreground and refreshes remote config, and helper
 * methods open links, t.me pages and a restart activity.
 */
package online.calsarex.client.android

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController

import awg.share.localizedConfiguration

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tenjin.android.TenjinSDK

import one.golos.client.android.R

import online.calsarex.client.android.core.restart.RestartActivity
import online.calsarex.client.android.uikit.brand.BrandUiProvider
import online.calsarex.client.android.util.ContextUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.compose.KoinAndroidContext

import vpn.log.VpnLog

class SingleActivity : ComponentActivity() {

    val viewModel: SingleActivityVM by viewModel()
    private val contextUtils: ContextUtils by inject()
    private val coreContextUtils: vpn.core.ContextUtils by inject()
    private val brandUiProvider: BrandUiProvider by inject()
    private val vpnLog: VpnLog by inject()
    private val tenjinSDK: TenjinSDK by inject()

    /**
     * Set only by the billing setup callbacks: true after setup returns OK, false after a
     * disconnect, so the paywall effect can try to connect again when it next runs.
     */
    var isBillingClientStarted = false

    /**
     * Built on first access, which in the shown code is either the first paywall connection or a
     * purchase acknowledgement passing it to the view model.
     */
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(this)
            .setListener(SingleActivityPurchaseListener(this))
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    override fun attachBaseContext(newBase: Context) {
        // Apply the stored app language and cache the localized context in ContextUtils
        val configuration = newBase.resources.configuration
        val languageStore = contextUtils.languageStore
        val localizedConfiguration = configuration.localizedConfiguration(languageStore.language)
        val language = languageStore.language
        // The cached context is built from contextUtils.ctx rather than newBase, but both it and
        // the activity get the same localized configuration, so strings resolved through either
        // match.
        contextUtils.cachedLocalizedContext = contextUtils.ctx.createConfigurationContext(localizedConfiguration)
        contextUtils.cachedLanguage = language
        super.attachBaseContext(newBase.createConfigurationContext(localizedConfiguration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to be called before super.onCreate for the splash to attach to
        // this activity.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The condition is polled while frames are drawn, so the splash stays up as long as
        // uiState reports isStartupReady false.
        splashScreen.setKeepOnScreenCondition(SingleActivityPurchaseListener(this))
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        // Skipped when restoring saved state, so a recreated activity does not report the same
        // push again; intents that arrive later go through onNewIntent.
        if (savedInstanceState == null) {
            dispatchNoticePushOpen(intent)
        }

        setContent {
            KoinAndroidContext {
                val state = viewModel.uiState.collectAsStateWithLifecycle()
                // Nothing is composed until startup is ready, and the splash covers that gap.
                if (state.value.isStartupReady) {
                    // Reruns whenever appConfig changes, reading the current brand theme so the
                    // window background and system bar icon shade follow it.
                    LaunchedEffect(state.value.appConfig) {
                        val theme = brandUiProvider.current()
                        window.setBackgroundDrawable(ColorDrawable(theme.colorScheme.background.toArgb()))
                        WindowInsetsControllerCompat(window, window.decorView).run {
                            isAppearanceLightStatusBars = theme.useLightSystemBars
                            isAppearanceLightNavigationBars = theme.useLightSystemBars
                        }
                    }

                    // A null flag counts as disabled. If setup failed or the service disconnected,
                    // the next change of the flag tries to connect again.
                    LaunchedEffect(state.value.isPaywallEnabled) {
                        // Billing is only needed once the paywall is enabled
                        if (state.value.isPaywallEnabled == true && !isBillingClientStarted) {
                            billingClient.startConnection(
                                object : BillingClientStateListener {
                                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                                        isBillingClientStarted =
                                            billingResult.responseCode == BillingClient.BillingResponseCode.OK
                                    }

                                    override fun onBillingServiceDisconnected() {
                                        isBillingClientStarted = false
                                    }
                                }
                            )
                        }
                    }

                    BaseTheme {
                        val navController = rememberNavController()
                        StartScreen(state.value, navController, viewModel::onAction)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see this one. Foreground is sent
        // because onStart is not called when an already visible activity receives an intent.
        setIntent(intent)
        dispatchNoticePushOpen(intent)
        viewModel.onAction(Foreground)
    }

    override fun onStart() {
        super.onStart()
        // The timestamp is taken before the fetch, so the log shows the fetch-and-activate time in
        // milliseconds.
        val activityStartMs = SystemClock.elapsedRealtime()
        viewModel.onAction(Foreground)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener {
                vpnLog.d("FRC", "Fetch & Activate completed in ${SystemClock.elapsedRealtime() - activityStartMs}ms")
                // The activated values (the update data among them) reach the view model.
                viewModel.onAction(SingleActivityAction.RemoteConfigLoaded)
            }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only on the first launch.
        tenjinSDK.connect()
    }

    fun dispatchNoticePushOpen(intent: Intent?) {
        val noticeIntent = intent ?: return
        // A missing push id reads as 0. A notice is still dispatched with id 0 if a page URL is
        // present; for example, id 0 with a URL gives NoticePushOpened(0, channel, url).
        val pushId = noticeIntent.getIntExtra("awg.notification.extra.NOTICE_PUSH_ID", 0)
        val pageUrl = noticeIntent.getStringExtra("awg.notification.extra.NOTICE_PAGE_URL")
        if (pushId <= 0 && pageUrl == null) {
            return
        }

        // A missing channel is sent as an empty string.
        val channel = noticeIntent.getStringExtra("awg.notification.extra.NOTICE_CHANNEL").orEmpty()
        // The extras are removed before dispatching, so running this again on the same intent
        // returns early instead of reporting the push twice.
        noticeIntent.removeExtra("awg.notification.extra.NOTICE_PUSH_ID")
        noticeIntent.removeExtra("awg.notification.extra.NOTICE_CHANNEL")
        noticeIntent.removeExtra("awg.notification.extra.NOTICE_PAGE_URL")

        viewModel.onAction(
            NoticePushOpened(
                pushId,
                channel,
                pageUrl,
            )
        )
    }

    fun openLinkInBrowser(link: String) {
        // Any exception from startActivity, such as no app able to handle the view intent, becomes
        // a short toast instead of a crash.
        val browserIntent = Intent(Intent.ACTION_VIEW, link.toUri())
        try {
            startActivity(browserIntent)
        } catch (_: Exception) {
            Toast.makeText(this, R.string.error_missing_browser, Toast.LENGTH_SHORT).show()
        }
    }

    fun openTgChannel() {
        val tgChannel = viewModel.remoteConfigRepository.getTgChannel()
        val uri = "https://t.me/".toUri()
            .buildUpon()
            .appendPath(tgChannel)
            .build()
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(browserIntent)
        } catch (_: Exception) {
            Toast.makeText(this, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show()
        }
    }

    fun openKeyBot() {
        // Reads the key straight from remoteConfig rather than through a repository getter as
        // openTgChannel does.
        val tgKeyBot = viewModel.remoteConfigRepository.remoteConfig.getString("tg_key_bot")
        val uri = "https://t.me/".toUri()
            .buildUpon()
            .appendPath(tgKeyBot)
            .build()
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(browserIntent)
        } catch (_: Exception) {
            Toast.makeText(this, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true only if startActivity did not throw. The current process id is passed under
     * main_process_pid for the restart activity, which runs in a new task.
     */
    fun restartProcess(): Boolean {
        return runCatching {
            val restartIntent = Intent(this, RestartActivity::class.java)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            restartIntent.putExtra("main_process_pid", Process.myPid())
            startActivity(restartIntent)
        }.onFailure {
            Log.e("ContextUtils", "Failed to launch restart activity", it)
        }.isSuccess
    }

    fun showToast(@StringRes stringRes: Int) {
        Toast.makeText(this, stringRes, Toast.LENGTH_LONG).show()
    }
}
