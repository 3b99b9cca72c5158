/*
 * Runs the VPN as a foreground service. It establishes a TUN interface, starts the Xray core with
 * an instrumented config, then starts the HEV SOCKS tunnel on the interface's file descriptor so
 * TUN traffic reaches Xray's SOCKS inbound. onStartCommand builds the interface and passes it to
 * startEngine on the IO scope, while stopVpn, onRevoke and onDestroy hand teardown to
 * tearDownEngine on a separate scope. A shared mutex serializes starts and teardowns, and a global
 * epoch lets each teardown stop only the engine generation it recorded, and only once. State is
 * published to the backend adapter's flow and as a permission-protected broadcast.
 */
package xray.tunnel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat

import awg.share.localizedConfiguration

import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libXray.DialerController
import libXray.LibXray

import one.golos.client.android.R

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.tunnel.AwgXrayNotificationFactory

import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext

import vpn.core.tunnel.VpnTunnelState
import vpn.log.LogLevel
import vpn.log.VpnLogEvent
import vpn.log.VpnLogImpl

/**
 * VPN service running the Xray core with hev-socks5-tunnel as the TUN-to-SOCKS bridge.
 */
class XrayVpnService : VpnService() {

    /**
     * Parent of every coroutine launched in scope, including the start coroutine. onDestroy
     * cancels it, which also cancels a start that is still running.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set only after establish succeeds. stopVpn and onDestroy read it and null it before handing
     * it to teardown, so a later stop path receives null instead of closing the same descriptor
     * twice.
     */
    @Volatile internal var vpnInterface: ParcelFileDescriptor? = null
    @Volatile private var currentConfigJson: String? = null
    /**
     * Replaced by each startEngine and never cleared, so the DOWN broadcast after a stop still
     * carries the last run number and cfg.
     */
    @Volatile private var currentRun: XrayRunInfo? = null

    internal val backendAdapter: XrayBackendAdapter by inject()

    /**
     * Xray core controller.
     */
    private val xrayController: XrayController by inject()

    /** HEV socks5-tunnel manager. */
    internal val hevTunnelManager: HevTunnelManager by inject()

    /**
     * HEV config generator for tunnel mode configurations.
     */
    private val hevConfigUtil: HevConfigUtil by inject()

    /**
     * Start guard that onStartCommand flips from false to true. failStart, stopVpn and onDestroy
     * reset it, and the network monitor polls it to decide whether it is still active.
     */
    internal val isRunning = AtomicBoolean(false)
    /**
     * Set by stopVpn and onDestroy, and cleared by a new start. startEngine checks it under the
     * mutex, so a start that reaches the lock after a stop returns null instead of bringing the
     * engine up.
     */
    @Volatile internal var stopRequested = false

    /** Network connectivity monitor for the underlying networks of the VPN. */
    @Volatile internal var networkMonitor: VpnNetworkMonitor? = null

    /**
     * Supplies the VPN log, the log-level control, run bookkeeping, the config instrumenter and
     * the log tailer factory used by startEngine.
     */
    internal val logging: XrayTunnelLogging by inject()

    /**
     * Assigned only after HEV is confirmed running. stopHev always stops and clears it.
     */
    @Volatile private var tailer: XrayLogTailer? = null

    /** Optional branded notification factory; the default notification is used when absent. */
    private val notificationFactory: AwgXrayNotificationFactory? by lazy {
        // Resolves to null when Koin is not started or has no definition, and buildNotification
        // then uses its default branch.
        GlobalContext.getOrNull()?.getOrNull<AwgXrayNotificationFactory>()
    }

    /**
     * Per-instance flag so the default channel is created at most once per service instance.
     */
    @Volatile private var defaultChannelCreated = false

    /**
     * Updates the adapter's state flow before broadcasting. The intent is limited to this package
     * and requires the receiver to hold the package-named permission. Run is -1 and cfg is null
     * when no run has begun.
     */
    internal fun publishState(state: VpnTunnelState) {
        val run = currentRun?.run
        val cfg = currentRun?.summary?.cfg
        backendAdapter._tunnelState.value = state
        val app = backendAdapter.appContext
        app.sendBroadcast(
            Intent("xray.tunnel.action.TUNNEL_STATE")
                .setPackage(app.packageName)
                .putExtra("tunnel_up", state == VpnTunnelState.UP)
                .putExtra("run", run ?: -1)
                .putExtra("cfg", cfg),
            "${backendAdapter.appContext.packageName}.permission.XRAY_TUNNEL_STATE"
        )
    }

    /** Last startId processed by onStartCommand. */
    @Volatile private var lastStartId: Int = -1

    /**
     * Always stops and clears the tailer, even when HEV is already down. When HEV is running, it
     * requests a stop, ignoring errors, and waits up to 5 s for isRunning to turn false. The wait
     * returns false on success rather than null, so a non-null value logs "ok" and a null value
     * (timeout or error) logs "timeout". Callers hold transitionMutex.
     */
    internal suspend fun stopHev(reason: String) {
        tailer?.stop()
        tailer = null
        if (!hevTunnelManager.isRunning.value) return

        runCatching { hevTunnelManager.stop() }
        val stopped = runCatching {
            withTimeoutOrNull(HEV_STOP_TIMEOUT_MS) { hevTunnelManager.isRunning.first { !it } }
        }.getOrNull()

        logging.vpnLog.info(
            VpnLogEvent.XRAY_HEV_STOP,
            "reason" to reason,
            "result" to if (stopped != null) "ok" else "timeout"
        )
    }

    /** Generation of the engine epoch owned by current service instance; -1 if none. */
    @Volatile internal var ownedEpoch: Long = -1L
    /** Set once the engine of the current epoch has been torn down. */
    @Volatile private var engineStopped = false
    /**
     * File descriptor number of the current interface, written when a start establishes it.
     */
    @Volatile internal var tunFd: Int = -1
    /**
     * Kept separate from scope so that teardown launched from onDestroy still runs after
     * job.cancel(). No code here cancels it.
     */
    private val teardownScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * These members live in the companion, so a teardown queued by a destroyed instance and a
     * start in a new instance share one lock and one epoch. If the new start bumps the epoch, the
     * old teardown skips the engine and only closes its own interface.
     */
    companion object {
        private const val NOTIFICATION_ID = 1

        /** Timeout for waiting for HEV to stop. */
        private const val HEV_STOP_TIMEOUT_MS = 5_000L

        /** Serializes engine start and teardown. */
        internal val transitionMutex = Mutex()

        /** Global engine generation counter; teardown only acts on the current generation. */
        internal val engineEpoch = AtomicLong(0L)
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("XrayVpnService", "XrayVpnService onCreate")
        val controller = xrayController
        controller.vpnService = this
        controller.datDir = filesDir.absolutePath
        Log.d("XrayController", "Initialized with VpnService, datDir: ${controller.datDir}")
        // The branch runs only if vpnService reads back null; otherwise the protected-dial
        // controllers are registered.
        if (controller.vpnService == null) {
            Log.w("XrayController", "VpnService is null, cannot register dialer")
            return
        }
        try {
            // Register dialer and listener controllers for protected dial
            val dialer = DialerController { fd -> controller.vpnService?.protect(fd.toInt()) ?: false }
            LibXray.registerDialerController(dialer)
            LibXray.registerListenerController(dialer)
        } catch (e: Exception) {
            // A registration failure is only logged; the service keeps running.
            Log.e("XrayController", "Failed to register controllers", e)
        }
    }

    /**
     * Runs the same monitor shutdown as stopVpn but neither publishes DOWN nor calls stopSelf. The
     * monitor is shut down before job.cancel().
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRequested = true
        isRunning.set(false)
        currentConfigJson = null

        // Stop the network monitor before cancelling the service scope.
        runCatching {
            // Mutates the monitor's fields directly: it marks the monitor disconnected, cancels
            // its scope and unregisters its callback, ignoring unregister errors.
            networkMonitor?.apply {
                isConnected = false
                scope.cancel()
                callback?.let { cb ->
                    runCatching { connectivityManager.unregisterNetworkCallback(cb) }
                }
                callback = null
                lastUnderlyingNetwork = null
            }
        }
        networkMonitor = null

        // Cancel the service scope.
        job.cancel()

        // Takes the interface so no later path closes it again.
        val iface = vpnInterface
        vpnInterface = null
        val confFile = File(filesDir, "hev-socks5-tunnel.yml")
        // Launched on teardownScope because job is already cancelled. ownedEpoch is read when this
        // coroutine runs, not when it is launched.
        teardownScope.launch {
            tearDownEngine(iface, confFile, ownedEpoch, "onDestroy")
        }
    }

    override fun onRevoke() {
        // The system revoked VPN permission, and the full stop path runs before the superclass
        // handler.
        logging.vpnLog.warn(VpnLogEvent.XRAY_REVOKED)
        stopVpn("revoked")
        super.onRevoke()
    }

    /**
     * Handles the STOP action, the requested log level and the start of the tunnel.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Recorded so that stopSelf(startId) in stopVpn ends the service only if no newer start
        // command has arrived meanwhile.
        lastStartId = startId
        // STOP comes from the notification's stop PendingIntent and stops the tunnel without
        // reading any other extras.
        if (intent?.action == "STOP") {
            stopVpn("stop_action")
            return START_NOT_STICKY
        }
        val logLevelName = intent?.getStringExtra("LOG_LEVEL")
        val control = logging.control
        if (logLevelName != null) {
            // The name must match an enum entry exactly. Unknown names, or a null control, leave
            // the level unchanged, and the cast requires control to be a VpnLogImpl.
            val level = LogLevel.entries.firstOrNull { it.name == logLevelName }
            if (level != null && control != null) {
                val impl = control as VpnLogImpl
                if (impl.level != level) {
                    impl.setLevel(level, false)
                }
            }
        }

        // Without CONFIG_JSON the service logs a failure and stops itself; the LOG_LEVEL handling
        // above still applies.
        val configJson = intent?.getStringExtra("CONFIG_JSON")
        if (configJson != null) {
            val splitApps = intent?.getStringArrayListExtra("SPLIT_APPS") ?: emptyList()
            val includedRoutes = intent?.getStringArrayListExtra("INCLUDED_ROUTES")
            // A second CONFIG_JSON while a tunnel is up is skipped and logged, not applied. The
            // running tunnel keeps its old config.
            if (!isRunning.compareAndSet(false, true)) {
                logging.vpnLog.info(
                    VpnLogEvent.XRAY_VPN_ESTABLISH,
                    "result" to "skipped",
                    "reason" to "already_running"
                )
                return START_NOT_STICKY
            }
            // Promotes the service to the foreground before the async start. Zero bytes selects
            // the notification text that has no traffic figures.
            startForeground(NOTIFICATION_ID, buildNotification(0L, 0L))
            stopRequested = false
            currentConfigJson = configJson
            scope.launch { startVpnBody(includedRoutes, splitApps, configJson, startId) }
        } else {
            logging.vpnLog.error(
                VpnLogEvent.XRAY_VPN_ESTABLISH,
                "result" to "fail",
                "err" to "no config in intent"
            )
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * Resets the start guard, publishes DOWN and stops the service, which later leads to
     * onDestroy.
     */
    internal fun failStart() {
        isRunning.set(false)
        currentConfigJson = null
        logging.vpnLog.warn(VpnLogEvent.XRAY_VPN_STOP, "reason" to "start_failed")
        publishState(VpnTunnelState.DOWN)
        stopSelf()
    }

    /**
     * Starts Xray and the HEV tunnel on [fd]; returns the new engine epoch, or null when the start
     * was skipped or failed.
     */
    internal suspend fun startEngine(configJson: String, fd: Int, restart: Boolean): Long? =
        transitionMutex.withLock {
            // The whole start runs under transitionMutex. It claims a fresh epoch and clears
            // engineStopped before any work, so even a failed start leaves tearDownEngine able to
            // stop whatever partly started. stopHev then stops the HEV of a previous run.
            if (stopRequested) return@withLock null
            val epoch = engineEpoch.incrementAndGet()
            ownedEpoch = epoch
            engineStopped = false
            stopHev("restart")

            // Captured before beginRun replaces currentRun, so the applied-config log can name the
            // previous run.
            val prevRun = currentRun?.run
            val runInfo = logging.beginRun(configJson)
            currentRun = runInfo
            // Instrumentation uses the current log level and yields the metrics port that the
            // tailer later reads.
            val instrumented = logging.instrumenter.instrument(configJson, logging.vpnLog.level)
            val newTailer = logging.createTailer(scope)

            val xrayStartedAt = SystemClock.elapsedRealtime()
            val result = xrayController.run(instrumented.json)
            // Shared by the success and failure log entries. The ms field covers only
            // xrayController.run.
            val fields = arrayOf<Pair<String, Any?>>(
                "cfg" to runInfo.summary.cfg,
                "version" to xrayController.version,
                "metrics" to instrumented.metricsPort,
                "primary" to runInfo.summary.primaryTag,
                "hosts" to runInfo.summary.outbounds.map { "${it.tag}=${it.host}:${it.port}" },
                "ms" to (SystemClock.elapsedRealtime() - xrayStartedAt)
            )
            result.onSuccess {
                logging.vpnLog.info(VpnLogEvent.XRAY_START, *fields, "result" to "ok")
            }.onFailure { e ->
                logging.vpnLog.error(
                    VpnLogEvent.XRAY_START,
                    *fields,
                    "result" to "fail",
                    "err" to e.toString()
                )
            }
            // On an Xray failure, the tailer is discarded and HEV is never started.
            if (result.isFailure) {
                newTailer.stop()
                return@withLock null
            }

            logging.vpnLog.info(
                VpnLogEvent.XRAY_CONFIG_APPLIED,
                "cfg" to runInfo.summary.cfg,
                "result" to if (restart) "restarted" else "started",
                "prev_run" to prevRun
            )
            // The SOCKS inbound is parsed from the caller's JSON, not the instrumented one.
            val inbound = hevConfigUtil.parseSocksInbound(configJson)
            val hevConfig = hevConfigUtil.prepareConfig(this, inbound)
            val hevStartedAt = SystemClock.elapsedRealtime()
            hevTunnelManager.start(fd, hevConfig)
            val running = runCatching {
                // Waits up to 5 s for HEV to report running. A timeout (null) or an exception
                // becomes false.
                withTimeoutOrNull(5_000L) { hevTunnelManager.isRunning.first { it } } == true
            }.getOrDefault(false)

            val hevFields = arrayOf<Pair<String, Any?>>(
                "socks" to "${inbound.address}:${inbound.port}",
                "udp" to inbound.udp,
                "auth" to when {
                    inbound.credentials != null -> "password"
                    inbound.authRequired -> "missing"
                    else -> "none"
                },
                "ms" to (SystemClock.elapsedRealtime() - hevStartedAt)
            )
            if (running) {
                logging.vpnLog.info(VpnLogEvent.XRAY_HEV_START, *hevFields, "result" to "ok")
                // The tailer starts with every outbound tag and only then replaces the tailer
                // field.
                newTailer.start(runInfo.summary.allTags.toSet(), instrumented.metricsPort)
                tailer = newTailer
                epoch
            } else {
                logging.vpnLog.error(
                    VpnLogEvent.XRAY_HEV_START,
                    *hevFields,
                    "result" to "fail",
                    "err" to "not running after 5s"
                )
                newTailer.stop()
                null
            }
        }

    /**
     * The monitor reports underlying networks through setUnderlyingNetworks and, on a switch
     * between networks while running, reconnects with the current config. Both stop paths shut it
     * down field by field.
     */
    internal fun startNetworkMonitor() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val monitor = VpnNetworkMonitor(
            connectivityManager,
            logging.vpnLog,
            { networks -> setUnderlyingNetworks(networks) },
            { if (isRunning.get()) currentConfigJson?.let { reconnect(it) } }
        )
        networkMonitor = monitor
        monitor.start()
    }

    /** Restarts the engine with [config] on the service scope (see ReconnectCoroutine). */
    internal fun reconnect(config: String) {
        scope.launch { ReconnectCoroutine(this@XrayVpnService, config)(this) }
    }

    /** Reposts the notification with the traffic totals every second until the scope ends. */
    internal fun startStatsCollection(manager: NotificationManager) {
        scope.launch { StatsCollectionLoop(this@XrayVpnService, manager)(this) }
    }

    /** Stops HEV and Xray of [epoch] once, then closes the VPN interface. */
    internal suspend fun tearDownEngine(
        iface: ParcelFileDescriptor?,
        confFile: File,
        epoch: Long,
        reason: String
    ) {
        transitionMutex.withLock {
            // Stops the engine only if this epoch is still current and not yet stopped. For
            // example, stopVpn tears down epoch 3 and sets engineStopped, so a later onDestroy
            // with epoch 3 skips the engine. HEV stops before Xray, and the HEV config file is
            // deleted between them. The interface is closed whenever one is passed.
            if (!engineStopped && engineEpoch.get() == epoch) {
                engineStopped = true
                stopHev(reason)
                runCatching { confFile.delete() }
                stopXray(reason)
            }
            iface?.let { runCatching { it.close() } }
        }
    }

    /**
     * The synchronous part sets the flags, publishes DOWN, shuts down the monitor and drops
     * foreground. The teardown and stopSelf run afterwards on teardownScope.
     */
    internal fun stopVpn(reason: String) {
        stopRequested = true
        isRunning.set(false)
        currentConfigJson = null
        logging.vpnLog.info(VpnLogEvent.XRAY_VPN_STOP, "reason" to reason)
        publishState(VpnTunnelState.DOWN)

        runCatching {
            networkMonitor?.apply {
                isConnected = false
                scope.cancel()
                callback?.let { cb ->
                    runCatching { connectivityManager.unregisterNetworkCallback(cb) }
                }
                callback = null
                lastUnderlyingNetwork = null
            }
        }
        networkMonitor = null

        val iface = vpnInterface
        vpnInterface = null
        val confFile = File(filesDir, "hev-socks5-tunnel.yml")
        // Captured now, so a start that claims a newer epoch before teardown runs makes this
        // teardown leave that engine alone.
        val epoch = ownedEpoch
        val startId = lastStartId
        stopForeground(STOP_FOREGROUND_REMOVE)
        teardownScope.launch {
            // stopSelf runs even if the teardown throws.
            runCatching { tearDownEngine(iface, confFile, epoch, reason) }
            stopSelf(startId)
        }
    }

    internal fun buildNotification(rxBytes: Long, txBytes: Long): Notification {
        // Request code 1 with an explicit STOP action routes the button back to the STOP branch of
        // onStartCommand.
        val stopIntent = PendingIntent.getService(
            this,
            1,
            Intent(this, XrayVpnService::class.java).setAction("STOP"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val factory = notificationFactory
        if (factory != null) {
            // The language is taken from the saved preference when supported, else the device
            // language when supported, else "en". For example, a saved "xx" that is not supported,
            // with device language "fr" supported, yields "fr".
            val prefs = getSharedPreferences("app_locale_prefs", MODE_PRIVATE)
            val supported = resources.getStringArray(R.array.share_supported_languages).toSet()
            val fallback = Locale.getDefault().language.takeIf { it in supported } ?: "en"
            val language = prefs.getString("language", fallback)?.takeIf { it in supported } ?: fallback
            val context = createConfigurationContext(resources.configuration.localizedConfiguration(language))

            // Channel creation is tracked on the factory, so it is shared across service instances
            // that resolve the same factory.
            if (!factory.channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "vpnn service notification",
                    context.getString(R.string.connection_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
                factory.channelCreated = true
            }
            val contentIntent = PendingIntent.getActivity(
                this, 0, Intent(this, SingleActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            // Traffic is shown in MiB. For example, 5,242,880 bytes / 2^20 = 5.0.
            val megabyte = 2.0.pow(20.0).toFloat()
            val text = if (rxBytes == 0L && txBytes == 0L) {
                context.getString(R.string.connection_notification_content_message)
            } else {
                context.getString(
                    R.string.connection_notification_content_with_traffic_message,
                    context.getString(
                        R.string.connection_notification_traffic_megabytes_format,
                        rxBytes.toFloat() / megabyte
                    ),
                    context.getString(
                        R.string.connection_notification_traffic_megabytes_format,
                        txBytes.toFloat() / megabyte
                    )
                )
            }
            return NotificationCompat.Builder(this, "vpnn service notification")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_tile)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSilent(true)
                .setContentIntent(contentIntent)
                .setContentTitle(context.getString(R.string.app_label))
                .setContentText(text)
                .addAction(
                    R.drawable.stop,
                    context.getString(R.string.connection_notification_shut_down_action_button_label),
                    stopIntent
                )
                .build()
        }

        // Default branch used when no factory is available. Its channel is created at most once
        // per instance.
        if (!defaultChannelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "vless_vpn_channel",
                getString(R.string.vpn_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = getString(R.string.vpn_notification_channel_description)
                setShowBadge(false)
            }
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
            defaultChannelCreated = true
        }
        val text = if (rxBytes == 0L && txBytes == 0L) {
            getString(R.string.vpn_notification_connected)
        } else {
            // Both counters are divided by 1,048,576 into double MiB values for the format string.
            getString(R.string.vpn_notification_traffic_format, rxBytes / 1_048_576.0, txBytes / 1_048_576.0)
        }
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // The content intent is attached only when the package has a launch intent.
        val contentIntent = launchIntent?.let {
            PendingIntent.getActivity(
                this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        val builder = NotificationCompat.Builder(this, "vless_vpn_channel")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(getString(R.string.vpn_notification_title))
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSilent(true)
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent)
        }
        builder.addAction(
            android.R.drawable.ic_menu_close_clear_cancel,
            getString(R.string.vpn_notification_action_disconnect),
            stopIntent
        )
        return builder.build()
    }

    /**
     * Decodes the stopXray response and treats an absent "success" as success. A false "success"
     * with an empty error becomes "stopXray failed". All failures, including exceptions from
     * LibXray, are logged as warnings, and nothing propagates to tearDownEngine.
     */
    internal fun stopXray(reason: String) {
        val started = SystemClock.elapsedRealtime()
        runCatching {
            val resp = LibXray.stopXray()
            val r = XrayController.decode(resp)
            if (r != null && !r.optBoolean("success", true)) {
                val err = r.optString("error").ifEmpty { "stopXray failed" }
                throw IllegalStateException(err)
            }
        }.onSuccess {
            logging.vpnLog.info(
                VpnLogEvent.XRAY_STOP,
                "reason" to reason,
                "result" to "ok",
                "ms" to (SystemClock.elapsedRealtime() - started)
            )
        }.onFailure { e ->
            logging.vpnLog.warn(
                VpnLogEvent.XRAY_STOP,
                "reason" to reason,
                "result" to "fail",
                "ms" to (SystemClock.elapsedRealtime() - started),
                "err" to e.toString()
            )
        }
    }
}
