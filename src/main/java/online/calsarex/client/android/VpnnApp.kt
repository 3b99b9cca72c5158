/*
 * Sets up each app process separately. In the xray process it starts a small Koin graph with only
 * the logging, xray tunnel and notification modules, writes the start log and returns. In the main
 * process it first gives Firebase Remote Config defaults parsed by hand from an XML resource, then
 * starts the full Koin graph. Only after that does it resolve dependencies with get, settle a
 * persistent hwid, pass ids to Crashlytics and analytics, and wire the log context. It ends with
 * startVpnLog, which both process branches share.
 */
package online.calsarex.client.android

import android.app.Application
import android.os.Process
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import awg.analytics.AnalyticsTracker
import awg.feature.changeserver.changeServerModule
import awg.feature.notice.DIKt.noticeModule
import awg.feature.payment.DIKt.paymentFeatureModule
import awg.feature.smartrouting.DIKt.smartRoutingModule
import awg.network.networkModule
import awg.notification.DIKt.notificationModule
import awg.share.data_store.DataStoreRepository
import awg.share.shareModule
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.initialize
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.tenjin.android.TenjinSDK
import com.yandex.mobile.ads.common.YandexAds
import java.io.IOException
import java.util.UUID
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import one.golos.client.android.R
import online.calsarex.client.android.appreview.appReviewModule
import online.calsarex.client.android.DIKt.appModule
import online.calsarex.client.android.changeserver.oldChangeServerModule
import online.calsarex.client.android.core.DIKt.coreModule
import online.calsarex.client.android.keyrebind.keyRebindModule
import online.calsarex.client.android.logging.`AwgBuildLogSectionKt$$ExternalSyntheticLambda0`
import online.calsarex.client.android.logging.AwgRuntimeLogSections
import online.calsarex.client.android.logging.DIKt.loggingModule
import online.calsarex.client.android.login.DIKt.loginModule
import online.calsarex.client.android.main.mainModule
import online.calsarex.client.android.notice.push.AppForegroundState
import online.calsarex.client.android.onboarding.DIKt.onboardingModule
import online.calsarex.client.android.payment.paymentModule
import online.calsarex.client.android.profile.DIKt.profileModule
import online.calsarex.client.android.requestdeleted.requestDeletedModule
import online.calsarex.client.android.support.DIKt.supportModule
import online.calsarex.client.android.tunnel.tunnelModule
import online.calsarex.client.android.tunnel.xrayNotificationModule
import online.calsarex.client.android.vlesskey.vlessKeyModule
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vpn.core.DIKt.coreFeatureModule
import vpn.feature.demo.DIKt.demoFeatureModule as demoModule
import vpn.log.LogContext
import vpn.log.LogLevel
import vpn.log.VpnLogBootstrap
import vpn.log.VpnLogEvent
import vpn.log.vpnLogModule
import vpn.network.verifier.DIKt.networkVerifierModule
import vpn.util.isXrayProcess
import xray.tunnel.xrayTunnelModule

/**
 * Android creates one Application per process, so onCreate runs once in each process and each
 * process builds its own Koin graph.
 */
class VpnnApp : Application() {
    override fun onCreate() {
        super.onCreate()

        // The early return keeps the xray process away from Firebase, the data store, analytics
        // and ads. Any get in that process can only resolve types from the three modules listed
        // here.
        if (isXrayProcess(this)) {
            // В процессе :xray поднимаем только модули vpn-log, xray-туннеля и уведомлений.
            GlobalContext.startKoin {
                androidContext(this@VpnnApp)
                modules(vpnLogModule, xrayTunnelModule, xrayNotificationModule)
            }
            startVpnLog()
            return
        }

        // Firebase инициализируется до startKoin.
        Firebase.initialize(context = this)
        val configSettings =
            remoteConfigSettings {
                // Ten minutes becomes 600 seconds, the shortest gap allowed between Remote Config
                // fetches.
                minimumFetchIntervalInSeconds = 10.minutes.inWholeSeconds
            }
        // Дефолты Remote Config читаются из remote_config_defaults.xml.
        val xmlDefaults =
            buildMap<String, String> {
                // The loop works as a small state machine: a start tag records its name, text is
                // kept as key or value only while a name is current, and an end tag clears the
                // name. For <entry><key>a</key><value>b</value></entry>, the closing entry tag
                // puts a to b. An entry missing either part is logged and dropped, and a later
                // entry with the same key overwrites the earlier one.
                val resId = R.xml.remote_config_defaults
                val ctx = applicationContext
                try {
                    val resources = ctx.resources
                    if (resources != null) {
                        val xml = resources.getXml(resId)
                        try {
                        var eventType = xml.eventType
                        var currentName: String? = null
                        var key: String? = null
                        var value: String? = null
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                currentName = xml.name
                            } else if (eventType == XmlPullParser.END_TAG) {
                                if (xml.name == "entry") {
                                    if (key != null && value != null) {
                                        put(key, value)
                                    } else {
                                        android.util.Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
                                    }
                                    // Key and value are reset after every entry, so one entry's
                                    // text never carries over into the next.
                                    key = null
                                    value = null
                                }
                                currentName = null
                            } else if (eventType == XmlPullParser.TEXT && currentName != null) {
                                when (currentName) {
                                    "key" -> key = xml.text
                                    "value" -> value = xml.text
                                    else -> android.util.Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
                                }
                            }
                            eventType = xml.next()
                        }
                        } finally {
                            xml.close()
                        }
                    } else {
                        android.util.Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.")
                    }
                } catch (e: XmlPullParserException) {
                    // The catch sits inside buildMap, so a parse error keeps the entries collected
                    // so far instead of discarding them.
                    android.util.Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                } catch (e: IOException) {
                    android.util.Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                }
            }
        val remoteConfig = Firebase.remoteConfig
        // Neither asynchronous setter is awaited, so defaults and fetch settings are applied in
        // the background while startup goes on.
        remoteConfig.setDefaultsAsync(xmlDefaults)
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Every get call below depends on this graph and would fail to resolve if it ran before
        // startKoin.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@VpnnApp)
            this.modules(
                demoModule,
                coreFeatureModule,
                shareModule,
                appModule,
                notificationModule,
                coreModule,
                networkVerifierModule,
                onboardingModule,
                loginModule,
                mainModule,
                tunnelModule,
                xrayTunnelModule,
                xrayNotificationModule,
                vlessKeyModule,
                paymentModule,
                paymentFeatureModule,
                supportModule,
                keyRebindModule,
                oldChangeServerModule,
                changeServerModule,
                noticeModule,
                smartRoutingModule,
                profileModule,
                requestDeletedModule,
                networkModule,
                queuesTroubleshooterModule,
                appReviewModule,
                vpnLogModule,
                loggingModule,
            )
        }

        val dataStoreRepository = get<DataStoreRepository>()

        // HWID: сохранённый, иначе UUID из ANDROID_ID, иначе случайный UUID.
        var hwid = runBlocking {
            // runBlocking holds the main thread until the data store read finishes, so startup
            // waits on this read.
            dataStoreRepository.getHwidValue()
        }

        if (hwid.isNullOrEmpty()) {
            // ANDROID_ID is used only when it is non-empty and differs from one fixed rejected
            // value. It is then turned into a name-based UUID, so the same ANDROID_ID always gives
            // the same hwid. In every other case a random UUID is used.
            hwid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { hwidValid ->
                hwidValid.isNotEmpty() && hwidValid != "9774d56d682e549c"
            }?.let { androidId ->
                UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
            } ?: UUID.randomUUID().toString()
            // The id is saved only when it was just generated, so later launches read the stored
            // value and never generate a new one.
            runBlocking {
                dataStoreRepository.saveHwidValue(hwid)
            }
        }

        // hwid is always non-null here, since every branch above assigns a string.
        Firebase.crashlytics.setUserId(hwid)

        // The analytics user id is read apart from the hwid and applied only when one is stored.
        // Otherwise the tracker keeps no user id from this step.
        val analyticsUserId = runBlocking {
            get<DataStoreRepository>().getUserId()
        }
        if (analyticsUserId != null) {
            get<AnalyticsTracker>().setUserId(analyticsUserId)
        }

        val tenjin = get<TenjinSDK>()
        tenjin.setAppStore(TenjinSDK.AppStoreType.googleplay)
        tenjin.connect()

        // Контекстные секции AWG: продукт / состояние / флаги + mode и protocol.
        val awgLogSections = get<AwgRuntimeLogSections>()
        val logContext = awgLogSections.logContext
        // Sections and values are registered as method references, so the log context holds
        // callbacks into awgLogSections rather than fixed strings.
        logContext.registerSection("product", awgLogSections::productSection)
        logContext.registerSection("state", awgLogSections::stateSection)
        logContext.registerSection("flags", awgLogSections::flagsSection)
        logContext.registerValue("mode", awgLogSections::modeValue)
        logContext.registerValue("protocol", awgLogSections::protocolValue)
        // Each protocol mode emission is passed to awgLogSections. The collection runs in
        // awgLogSections.scope and lasts as long as that scope does.
        awgLogSections.dataStoreRepository.observeVpnProtocolMode()
            .onEach { awgLogSections.onVpnProtocolModeChanged(it) }
            .launchIn(awgLogSections.scope)

        // AppForegroundState gets activity callbacks only from this point on. Activities created
        // earlier are not reported to it.
        registerActivityLifecycleCallbacks(get<AppForegroundState>())
        // In the main process the vpn log starts last, after the AWG sections above are
        // registered.
        startVpnLog()

        // Ads start with an empty completion callback, so nothing waits for them to finish.
        YandexAds.initialize(this) { }
    }

    /**
     * Регистрирует секцию "app", пишет APP_START и в главном процессе запускает
     * логирование жизненного цикла приложения и состояния сети.
     */
    fun startVpnLog() {
        // The "app" section is registered in both processes, because both branches of onCreate
        // call this method.
        get<LogContext>().registerSection("app", `AwgBuildLogSectionKt$$ExternalSyntheticLambda0`())
        val bootstrap = get<VpnLogBootstrap>()

        val networkMonitor = bootstrap.networkMonitor
        val vpnLog = bootstrap.vpnLog
        val level: LogLevel = vpnLog.level
        // This flag gates all network and lifecycle work. In the xray process only the app section
        // and the APP_START event are produced.
        val isMainProcess = bootstrap.files.isMainProcess
        if (isMainProcess) {
            val monitor = networkMonitor.value
            // The network section is registered before APP_START is written.
            monitor.logContext.registerSection("network", monitor::networkSection)
        }

        // APP_START records the level's wire value, the logger's start count, and the process uid
        // and pid. The pid tells entries from the main and xray processes apart.
        vpnLog.info(VpnLogEvent.APP_START) {
            this["level"] = level.wireValue
            this["start_count"] = bootstrap.vpnLog.startCount
            this["process_uid"] = Process.myUid()
            this["pid"] = Process.myPid()
        }

        // Повторный запуск логгера жизненного цикла и монитора сети отсекается флагом started.
        if (isMainProcess) {
            val lifecycleLogger = bootstrap.lifecycleLogger.value
            // compareAndSet lets only the first caller flip started from false to true, so the
            // observer is added at most once, even if startVpnLog runs again.
            if (lifecycleLogger.started.compareAndSet(false, true)) {
                // ProcessLifecycleOwner reports app-wide foreground and background changes to
                // lifecycleLogger, not changes of single activities.
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleLogger)
            }

            val monitor = networkMonitor.value
            val started = monitor.started
            // The same guard is used because ConnectivityManager refuses to register one callback
            // object twice.
            if (started.compareAndSet(false, true)) {
                // runCatching catches any exception thrown during registration, so onCreate does
                // not crash.
                val result = runCatching {
                    monitor.connectivityManager?.registerDefaultNetworkCallback(monitor.callback)
                }
                // При ошибке регистрации флаг сбрасывается, чтобы можно было повторить запуск.
                if (result.exceptionOrNull() != null) {
                    // Resetting the flag to false lets a later startVpnLog call try the
                    // registration again.
                    started.set(false)
                }
            }
        }
    }
}
