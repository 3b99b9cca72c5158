/*
 * Combines many unrelated behaviours in one class, picked by classId and by which constructor
 * built the instance. Two untyped slots, channel and job, hold whatever the chosen behaviour
 * needs, and each method casts them to the types it expects, so calling a method on an instance
 * built for another purpose fails with a ClassCastException. The behaviours are: installation-file
 * persistence (getDataFile feeds both the writer and the reader), navigation-command dispatch for
 * four navigators, bottom-sheet inset handling, peer-section parsing, stack-trace trimming,
 * logging, and crash-report continuations. No method changes classId, so an instance keeps one
 * role for its whole life.
 */
package io.ktor.utils.io

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.ui.draw.DrawResult
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavHostController

import awg.feature.changeserver.navigation.ChangeServerDestination
import awg.share.DIKtLambda

import com.android.billingclient.api.zzdt
import com.google.android.gms.internal.measurement.zzwo
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.zzw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ViewUtils
import com.google.android.material.snackbar.SnackbarManager
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.ExecutionSequencer
import com.google.common.util.concurrent.ImmediateFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.internal.zzd
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.installations.local.AutoValue_PersistedInstallationEntry
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.dagger.internal.Factory
import com.google.firebase.sessions.dagger.internal.Provider
import com.google.firebase.sessions.settings.SessionConfigsSerializer

import io.ktor.client.plugins.logging.Logger
import io.ktor.events.Events
import io.ktor.http.URLDecodeException
import io.ktor.http.navigateToFaq
import io.ktor.http.navigateToSupport
import io.ktor.http.navigateToUpdateScreen
import io.ktor.http.openTgBotDialog
import io.ktor.http.openTgChannelDialog

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import java.util.Optional
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext
import kotlin.io.forResult
import kotlin.time.Duration
import kotlin.time.`InstantKt$$ExternalSyntheticLambda0`

import kotlinx.coroutines.CoroutineScope

import okhttp3.Request

import online.calsarex.client.android.appreview.navigation.AppReviewDestination
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.navigation.RebindNavCommand
import online.calsarex.client.android.login.EnterEmailDestination
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination
import online.calsarex.client.android.main.navigation.navigateToPayment
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.navigation.ProfileGraph
import online.calsarex.client.android.payment.navigation.PaymentNavCommand
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.navigation.WebViewDestination
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportNavCommand
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import online.calsarex.client.android.support.navigation.SupportWebDestination

import org.amnezia.awg.config.Attribute
import org.amnezia.awg.config.InetEndpoint
import org.amnezia.awg.config.InetNetwork
import org.amnezia.awg.config.ParseException
import org.amnezia.awg.config.Peer
import org.amnezia.awg.config.`Peer$$ExternalSyntheticLambda0`
import org.amnezia.awg.crypto.Key
import org.amnezia.awg.crypto.KeyFormatException
import org.amnezia.awg.crypto.KeyPair
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.Koin

import yads.`gf0$$ExternalSyntheticLambda0`

/**
 * Implements every interface its roles need, but each instance only answers correctly on the
 * methods that match how it was constructed.
 */
class WriterJob : OnApplyWindowInsetsListener, AsyncCallable<Any?>, SuccessContinuation<Any?, Any?>,
    StackTraceTrimmingStrategy, Factory<Any?>, Logger {

    /** Selects which of the behaviours combined in this class an instance provides. */
    @JvmField
    val classId: Int

    /**
     * Primary slot whose content depends on the role. It holds a NavHostController for navigation,
     * the cached data File for installation persistence (null until getDataFile resolves it), the
     * peer list for classId 17, or the strategy array for classId 7.
     */
    @JvmField
    var channel: Any? = null

    /**
     * Secondary slot paired with channel: a navigator whose command flow is reset after dispatch,
     * the FirebaseApp, the reflected log Method, the CrashlyticsController, or the fallback
     * trimmer.
     */
    @JvmField
    var job: Any? = null

    /**
     * classId 17 gets an empty list that parsePeer appends peers to; every other id gets two fresh
     * AtomicInteger counters in both slots.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            17 -> {
                channel = ArrayList<Any?>()
                return
            }
            else -> {
                channel = AtomicInteger()
                job = AtomicInteger()
                return
            }
        }
    }

    /**
     * Runs the wrapped callable at most once per executor. Only the caller that moves the state
     * from NOT_RUN to STARTED delegates to job. Every later or losing caller gets a cancelled
     * future.
     */
    @Throws(ExecutionException::class)
    override fun call(): ListenableFuture<Any?> {
        val channel = this.channel as ExecutionSequencer.TaskNonReentrantExecutor
        if (!channel.compareAndSet(ExecutionSequencer.RunningState.NOT_RUN, ExecutionSequencer.RunningState.STARTED)) {
            // Prefers the shared cancelled instance and only allocates a new one when that
            // instance is null.
            val future = ImmediateFuture.ImmediateCancelledFuture.INSTANCE
            if (future != null) {
                return future
            }
            return ImmediateFuture.ImmediateCancelledFuture()
        }
        return (job as AsyncCallable<Any?>).call()
    }

    /**
     * Builds a data store from SessionConfigsSerializer, with a CoroutineScope over the context
     * supplied by the provider in job and a lambda capturing the Context held in the
     * SnackbarManager's lock. Each call creates a new scope.
     */
    override fun get(): Any? {
        val lock = (channel as SnackbarManager).lock as Context
        val context = (job as Provider<*>).get() as CoroutineContext
        val result = DrawResult(DIKtLambda(11))
        val base = CoroutineScope(context)
        val lambda = `gf0$$ExternalSyntheticLambda0`(lock, 2)
        return FirebaseSessionsComponent.MainModule.createDataStore(SessionConfigsSerializer, result, base, lambda)
    }

    /**
     * Resolves the installation data file lazily, with a double-checked null test under
     * synchronized(this) so concurrent first callers resolve it once. The name embeds the app's
     * persistence key, for example key "abc" gives "PersistedInstallation.abc.json", placed in
     * noBackupFilesDir.
     */
    fun getDataFile(): File {
        if (channel as File? == null) {
            synchronized(this) {
                if (channel as File? == null) {
                    val fileName = "PersistedInstallation." + (this.job as FirebaseApp).persistenceKey + ".json"
                    val job = this.job as FirebaseApp
                    // checkNotDeleted runs before the app's context is used, so a deleted app
                    // stops the lookup here.
                    job.checkNotDeleted()
                    val noBackupFilesDir = job.applicationContext.noBackupFilesDir
                    val file = File(noBackupFilesDir, fileName)
                    // The cache is set before any existence check, so every later call returns
                    // this no-backup path whatever happens below.
                    channel = file
                    if (file.exists()) {
                        return channel as File
                    }
                    val app = this.job as FirebaseApp
                    app.checkNotDeleted()
                    val filesDir = app.applicationContext.filesDir
                    val backupFile = File(filesDir, fileName)
                    // Only an existing copy in filesDir is moved. If no copy exists, the absent
                    // no-backup path is returned and created later by the writer's rename.
                    if (backupFile.exists() && !backupFile.renameTo(channel as File)) {
                        Log.e(
                            "PersistedInstallation", "Unable to move the file from back up to non back up directory",
                            IOException("Unable to move the file from back up to non back up directory")
                        )
                        // When the move fails, only this call gets the filesDir copy; the cached
                        // path still points to the no-backup location.
                        return backupFile
                    }
                }
            }
        }
        return channel as File
    }

    /**
     * Traces of at most 1024 frames are returned untouched. Longer ones pass through the first
     * strategy in channel (the loop covers index 0 only) and then, if still over 1024, through the
     * trimmer in job. For 3000 frames where the first strategy returns 1500, the result still
     * exceeds the limit and goes to job.
     */
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val channel = this.channel as Array<StackTraceTrimmingStrategy>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = channel[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.getTrimmedStackTrace(elements)
        }
        if (trimmed.size > 1024) {
            return (job as Duration.Companion).getTrimmedStackTrace(trimmed)
        }
        return trimmed
    }

    /**
     * Turns a navigator's command into a navigation on the NavHostController in channel, with one
     * branch per navigator kind chosen by classId. After a handled command, the navigator's flow
     * is swapped from that command to Idle by compareAndSet, so a newer command already emitted is
     * left in place.
     */
    fun handleCommand(command: NavCommand) {
        // These shared commands are compared by equality in several branches below.
        val dialog = NavCommand.NavigateToSupportWarningDialog
        val deleted = NavCommand.RequestDeleted
        val screen = NavCommand.NavigateToSupportFaqScreen
        val idle = NavCommand.Idle
        when (classId) {
            // Key-rebind navigator: commands it does not recognise return early, so the flow keeps
            // its value.
            13 -> {
                val channel = this.channel as NavHostController
                if (command is NavCommand.AppUpdate) {
                    navigateToUpdateScreen(channel, command.updateLink)
                } else if (command is NavCommand.OpenTgBot) {
                    openTgBotDialog(channel, command.bot, command.payload)
                } else if (command == RebindNavCommand.NavToMain) {
                    // Going to the main graph passes a builder lambda, as the other
                    // lambda-carrying navigate calls in this method do, while the plain ones use
                    // default options.
                    channel.navigate(MainGraph, `InstantKt$$ExternalSyntheticLambda0`(26))
                } else if (command == screen) {
                    navigateToFaq(channel)
                } else if (command == dialog) {
                    navigateToSupport(channel)
                } else if (command == RebindNavCommand.NavigateToLogin) {
                    channel.navigate(LoginGraph)
                } else {
                    if (command != deleted) {
                        return
                    }
                    channel.navigate(RequestDeletedDestination, vpn.log.DIKtLambda(8))
                }
                (this.job as KeyRebindNavigator)._navCommandFlow.compareAndSet(command, idle)
                return
            }
            // Main-screen navigator, with the widest command set. Data-carrying commands are
            // matched by type, and singleton commands by equality.
            14 -> {
                val channel = this.channel as NavHostController
                if (command is MainNavCommand.NavigateToManageRouting) {
                    channel.navigate(ManageRoutingDestination)
                } else if (command is MainNavCommand.OpenExitDialog) {
                    channel.navigate(ExitDialogDestination)
                } else if (command is MainNavCommand.Back) {
                    // Back only pops the stack; it does not navigate to a fixed destination.
                    channel.popBackStack()
                } else if (command is MainNavCommand.LogOut) {
                    channel.navigate(LoginGraph, vpn.log.DIKtLambda(5))
                } else if (command is MainNavCommand.NavToPayment) {
                    navigateToPayment(channel)
                } else if (command is NavCommand.AppUpdate) {
                    navigateToUpdateScreen(channel, command.updateLink)
                } else if (command is NavCommand.OpenTgChannel) {
                    openTgChannelDialog(channel, command.channel)
                } else if (command is NavCommand.OpenTgBot) {
                    openTgBotDialog(channel, command.bot, command.payload)
                } else if (command == MainNavCommand.OpenChangeServerDialog) {
                    channel.navigate(ChangeServerDestination)
                } else if (command == NavCommand.KeyRebind) {
                    channel.navigate(KeyRebindGraph, vpn.log.DIKtLambda(4))
                } else if (command == deleted) {
                    channel.navigate(RequestDeletedDestination, vpn.log.DIKtLambda(8))
                } else if (command == MainNavCommand.OpenPremiumAppliedNotification) {
                    channel.navigate(MainPremiumAppliedNotificationDestination)
                } else if (command == MainNavCommand.OpenPremiumAd) {
                    channel.navigate(MainPremiumAdDestination)
                } else if (command == MainNavCommand.OpenDailyLimitBanner) {
                    channel.navigate(MainDailyLimitDestination)
                } else if (command == MainNavCommand.OpenSubscriptionExpiredBanner) {
                    channel.navigate(MainSubscriptionExpiredDestination)
                } else if (command == MainNavCommand.NavigateToProfile) {
                    channel.navigate(ProfileGraph)
                } else if (command == screen) {
                    navigateToFaq(channel)
                } else if (command == NavCommand.NavigateToSupportUpsaleScreen) {
                    channel.navigate(SupportUpsaleDestination)
                } else if (command == dialog) {
                    navigateToSupport(channel)
                } else {
                    // Any command not matched above returns without resetting the flow.
                    if (command != NavCommand.OpenAppReviewSheet) {
                        return
                    }
                    channel.navigate(AppReviewDestination, `InstantKt$$ExternalSyntheticLambda0`(22))
                }
                val job = this.job as MainNavigator
                job.navCommandFlow.compareAndSet(command, idle)
                return
            }
            // Payment navigator.
            15 -> {
                val channel = this.channel as NavHostController
                if (command is PaymentNavCommand.GoBack) {
                    channel.popBackStack()
                } else if (command is PaymentNavCommand.NavigateToLogin) {
                    // Login is entered at the email step with the Payment flow type, so the login
                    // flow knows it came from payment.
                    channel.navigate(EnterEmailDestination(LoginFlowType.Payment), vpn.log.DIKtLambda(15))
                } else if (command == screen) {
                    navigateToFaq(channel)
                } else if (command == PaymentNavCommand.NavigateToSupport) {
                    navigateToSupport(channel)
                } else if (command is PaymentNavCommand.NavigateToWebView) {
                    val url = command.url
                    channel.navigate(WebViewDestination(url))
                } else {
                    // Both web-view commands carry a URL. The forced variant also passes
                    // navigation options, while the plain one uses defaults.
                    if (command !is PaymentNavCommand.ForceNavigateToWebView) {
                        return
                    }
                    val url = command.url
                    channel.navigate(WebViewDestination(url), vpn.log.DIKtLambda(14))
                }
                val job = this.job as PaymentNavigator
                job._navCommandFlow.compareAndSet(command, idle)
                return
            }
            else -> {
                val channel = this.channel as NavHostController
                if (command == NavCommand.Back) {
                    channel.popBackStack()
                } else if (command is SupportNavCommand.NavigateToRequestSupport) {
                    val isTV = command.isTV
                    // The isTV flag selects the TV request screen instead of the standard one.
                    channel.navigate(if (isTV) SupportTVDestination else SupportDestination)
                } else if (command == SupportNavCommand.NavigateToPayment) {
                    channel.navigate(PaymentGraph)
                } else if (command is SupportNavCommand.NavigateToChangeServer) {
                    channel.navigate(ChangeServerDestination)
                } else if (command is SupportNavCommand.NavigateToSupportWebScreen) {
                    val url = command.url
                    channel.navigate(SupportWebDestination(url))
                }
                val job = this.job as SupportNavigator
                job._navCommandFlow.compareAndSet(command, idle)
                return
            }
        }
    }

    /**
     * Saves an installation entry as JSON. It writes a temp file in filesDir and then renames it
     * onto the path from getDataFile, so the data file is only ever replaced by a fully written
     * copy.
     */
    fun insertOrUpdatePersistedInstallationEntry(entry: AutoValue_PersistedInstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.firebaseInstallationId)
            // The status is held as its ordinal plus one; the file stores the ordinal.
            json.put("Status", entry.registrationStatus - 1)
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val job = this.job as FirebaseApp
            job.checkNotDeleted()
            // The temp file sits in filesDir while the target is normally in noBackupFilesDir, so
            // the rename moves it between the two directories.
            val file = File.createTempFile("PersistedInstallation", "tmp", job.applicationContext.filesDir)
            FileOutputStream(file).use { stream ->
                stream.write(json.toString().toByteArray(Charsets.UTF_8))
            }
            // A failed rename is raised as an IOException, which the handlers below catch like a
            // JSON error. Callers get no signal, and the temp file stays behind.
            if (!file.renameTo(getDataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Logs through the reflected static method when the constructor found one, passing "Ktor
     * Client" as the tag. It falls back to the handlers' info when no method exists or the call
     * throws.
     */
    override fun log(message: String) {
        val handlers = (channel as Events).handlers as org.slf4j.Logger
        val job = this.job as Method?
        if (job == null) {
            handlers.info(message)
            return
        }
        try {
            job.invoke(null, "Ktor Client", message)
            return
        } catch (e: Throwable) {
            handlers.info(message)
            return
        }
    }

    /**
     * Applies window insets to a bottom sheet. It records the top inset on the behaviour, adjusts
     * padding and margins according to the behaviour's flags, and stores the gesture bottom inset
     * when requested. The three values in job are added to the side insets as extra padding.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val channel = this.channel as zzdt
        val job = this.job as zzwo
        val start = job.zza
        val end = job.zzb
        val bottom = job.zzc
        val mImpl = compat.mImpl
        // One inset mask supplies the top, left and right insets, and a second supplies the bottom
        // gesture inset used further down.
        val insets = mImpl.getInsets(519)
        val gestureInsets = mImpl.getInsets(32)
        val behavior = channel.zzb as BottomSheetBehavior<*>
        val top = insets.top
        val right = insets.right
        val left = insets.left
        behavior.insetTop = top
        val layoutRtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomSystemWindowInsets = behavior.paddingBottomSystemWindowInsets
        if (paddingBottomSystemWindowInsets) {
            behavior.insetBottom = compat.systemWindowInsetBottom
            // Bottom padding is the system-window bottom inset plus job's third value; for example
            // an inset of 48 and a value of 16 give 64.
            paddingBottom = behavior.insetBottom + bottom
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layouts the start and end values swap sides. In left-to-right with
            // start 16, end 8, left 0 and right 24, padding becomes left 16 and right 32;
            // right-to-left gives left 8 and right 40.
            paddingLeft = (if (layoutRtl) end else start) + left
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (if (!layoutRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val marginLeftSystemWindowInsets = behavior.marginLeftSystemWindowInsets
        // Starts as changed on behalf of the top margin and falls back to the left/right result
        // when the top margin is unflagged or unchanged.
        var layoutChanged = 1
        var marginsChanged: Int
        // Margins are only rewritten when their flag is on and the value differs, which avoids
        // needless relayouts.
        if (marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginsChanged = 1
        } else {
            marginsChanged = 0
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginsChanged = 1
        }
        if (behavior.marginTopSystemWindowInsets) {
            val topMargin = layoutParams.topMargin
            val newTopMargin = insets.top
            if (topMargin != newTopMargin) {
                layoutParams.topMargin = newTopMargin
            } else {
                layoutChanged = marginsChanged
            }
        } else {
            layoutChanged = marginsChanged
        }
        // layoutParams is reassigned only when some margin actually changed, since reassigning
        // requests a new layout.
        if (layoutChanged != 0) {
            view.layoutParams = layoutParams
        }
        // The top padding is kept; only left, right and bottom follow the insets.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val updateGestureInset = channel.zza
        if (updateGestureInset) {
            behavior.gestureInsetBottom = gestureInsets.bottom
        }
        // The peek height is recomputed only when the bottom padding or the gesture inset may have
        // changed.
        if (!paddingBottomSystemWindowInsets && !updateGestureInset) {
            return compat
        }
        behavior.updatePeekHeight()
        return compat
    }

    /** Parses the attribute lines of one peer section and adds the resulting peer. */
    fun parsePeer(list: ArrayList<*>) {
        // The builder's fields serve as peer slots: body holds the preshared key, url the
        // allowed-IP set, tags the public key and method the endpoint.
        val builder = Request.Builder(19)
        val size = list.size
        var i = 0
        while (i < size) {
            val line = list[i]
            i++
            val attribute = Attribute.parse(line as CharSequence)
                .orElseThrow(`Peer$$ExternalSyntheticLambda0`(0))
            // Keys are matched case-insensitively through English lowercasing, so "PublicKey" and
            // "publickey" are treated alike. Each parse failure is wrapped in URLDecodeException.
            val key = attribute.key
            val value = attribute.value
            val name = key.lowercase(Locale.ENGLISH)
            // Repeated keys overwrite earlier values, except AllowedIPs, whose networks accumulate
            // across lines. An unknown key rejects the whole section.
            when (name) {
                "presharedkey" -> try {
                    builder.body = Optional.of(Key.fromBase64(value))
                } catch (e: KeyFormatException) {
                    throw URLDecodeException(e)
                }
                "allowedips" -> try {
                    // A single line may list several networks split by the list separator; each
                    // one is parsed and added to the set.
                    val parts = Attribute.LIST_SEPARATOR.split(value)
                    for (part in parts) {
                        val network = InetNetwork.parse(part)
                        (builder.url as LinkedHashSet<Any?>).add(network)
                    }
                } catch (e: ParseException) {
                    throw URLDecodeException(e)
                }
                "publickey" -> try {
                    builder.tags = Key.fromBase64(value)
                } catch (e: KeyFormatException) {
                    throw URLDecodeException(e)
                }
                "endpoint" -> try {
                    builder.method = Optional.of(InetEndpoint.parse(value))
                } catch (e: ParseException) {
                    throw URLDecodeException(e)
                }
                "persistentkeepalive" -> try {
                    // The keepalive value must parse as an Int; text such as "25s" fails and is
                    // rethrown wrapped.
                    builder.setPersistentKeepalive(value.toInt())
                } catch (e: NumberFormatException) {
                    throw URLDecodeException(e)
                }
                else -> throw URLDecodeException(null as Throwable?)
            }
        }
        // A public key is the one attribute every peer must have, so a section without one is
        // rejected.
        if (builder.tags as Key? == null) {
            throw URLDecodeException(null as Throwable?)
        }
        val peer = Peer(builder)
        (channel as ArrayList<Any?>).add(peer)
    }

    /**
     * Reads the whole data file through a 16 KiB buffer and parses it as JSON. A missing,
     * unreadable or malformed file yields an empty object, so every field takes its default.
     */
    fun readPersistedInstallationEntryValue(): AutoValue_PersistedInstallationEntry {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getDataFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(buffer, 0, read)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        // optString with a null fallback leaves absent strings as null, while absent numbers
        // become 0.
        val fid = json.optString("Fid", null)
        // A missing Status gives ordinal 0, which maps to status 1 below.
        val statusOrdinal = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // Bit 0 marks expiresInSecs as set, bit 1 tokenCreationEpochInSecs.
        val setFlags = ((0 or 2) or 1).toByte()
        // Statuses are numbered from 1; an unknown ordinal fails the lookup.
        val status = IntArray(5) { it + 1 }[statusOrdinal]
        // The stored ordinal is the one the writer produced by subtracting one, so stored 2 gives
        // status 3, matching the entry that was saved. An ordinal outside 0 to 4 fails the array
        // lookup with an index exception.
        if (status != 0) {
            val flags = ((setFlags.toInt() or 2) or 1).toByte()
            if (flags.toInt() == 3 && status != 0) {
                return AutoValue_PersistedInstallationEntry(
                    fid, status, authToken, refreshToken, expiresInSecs,
                    tokenCreationEpochInSecs, fisError
                )
            }
            val builder = StringBuilder()
            if (status == 0) {
                builder.append(" registrationStatus")
            }
            if ((flags.toInt() and 1) == 0) {
                builder.append(" expiresInSecs")
            }
            if ((flags.toInt() and 2) == 0) {
                builder.append(" tokenCreationEpochInSecs")
            }
            throw IllegalStateException("Missing required properties:$builder")
        }
        throw NullPointerException("Null registrationStatus")
    }

    /**
     * Continuation on the user's decision about cached crash reports. False deletes them and
     * completes immediately; true releases the data-collection wait and chains sending onto the
     * task in channel.
     */
    override fun then(o: Any?): zzw<Any?> {
        val send = o as Boolean
        val job = this.job as CrashlyticsController
        if (!send) {
            // Levels 2 and 3 are VERBOSE and DEBUG, so each message is emitted only when that
            // level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = job.fileStore
            val filter = CrashlyticsController.APP_EXCEPTION_MARKER_FILTER
            // Only files accepted by the marker filter are removed from this directory, while the
            // three report directories below are emptied completely.
            for (file in TooltipPopup.safeArrayToList((fileStore.mMessageView as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportFileStore = job.reportingCoordinator.reportPersistence.fileStore
            CrashlyticsReportPersistence.deleteFiles(
                TooltipPopup.safeArrayToList((reportFileStore.mTmpDisplayFrame as File).listFiles())
            )
            CrashlyticsReportPersistence.deleteFiles(
                TooltipPopup.safeArrayToList((reportFileStore.mTmpAnchorPos as File).listFiles())
            )
            CrashlyticsReportPersistence.deleteFiles(
                TooltipPopup.safeArrayToList((reportFileStore.mTmpAppPos as File).listFiles())
            )
            // Completing this source signals that unsent reports were dealt with, and the returned
            // task is already finished.
            job.unsentReportsHandled.trySetResult(null)
            return forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = send
        val dataCollectionArbiter = job.dataCollectionArbiter
        if (booleanValue) {
            (dataCollectionArbiter.nearestRangeState as TaskCompletionSource<Any?>).trySetResult(null)
            // The send work runs on the common worker once the task in channel succeeds, with this
            // instance handed on to the next step.
            return (channel as Task<Any?>).onSuccessTask(job.crashlyticsWorkers.common, Events(2, this)) as zzw<Any?>
        }
        throw IllegalStateException("An invalid data collection token was used.")
    }

    /**
     * For classId 3 the description is the wrapped callable's, and otherwise the default object
     * description.
     */
    override fun toString(): String {
        when (classId) {
            3 -> return (job as AsyncCallable<*>).toString()
            else -> return super.toString()
        }
    }

    /**
     * General constructor used when a role needs both slots set directly.
     */
    constructor(channel: Any?, classId: Int, job: Any?) {
        this.classId = classId
        this.channel = channel
        this.job = job
    }

    /**
     * classId 4: registers this instance as a measurement-event listener before the HashSet in
     * channel is created.
     */
    constructor(sdk: AppMeasurementSdk, job: KeyPair) {
        classId = 4
        this.job = job
        sdk.registerOnMeasurementEventListener(zzd(0, this))
        channel = HashSet<Any?>()
    }

    /**
     * Leaves channel null, which getDataFile treats as not yet resolved.
     */
    constructor(classId: Int, job: Any?) {
        this.classId = classId
        this.job = job
    }

    /**
     * classId 7: the given strategies run first, and the Duration.Companion instance in job is the
     * final trimmer.
     */
    constructor(channel: Array<StackTraceTrimmingStrategy>) {
        classId = 7
        this.channel = channel
        job = Duration.Companion(8)
    }

    /**
     * classId 18 pairs the Koin instance with an empty list.
     */
    constructor(channel: Koin) {
        classId = 18
        this.channel = channel
        job = ArrayList<Any?>()
    }

    /**
     * classId 11: looks up a static i(String, String) on the given class by reflection; any
     * failure leaves job null.
     */
    constructor(logClass: Class<*>, channel: Events) {
        classId = 11
        this.channel = channel
        var method: Method? = null
        // Optional static i(String, String) logging method; logging falls back to the handlers when it is missing.
        try {
            method = logClass.getDeclaredMethod("i", String::class.java, String::class.java)
        } catch (e: Throwable) {
        }
        job = method
    }

    /**
     * classId 9 keeps a synchronized map so several threads can share it.
     */
    constructor(channel: com.google.firebase.inject.Provider<*>) {
        classId = 9
        job = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.channel = channel
    }

    /**
     * The four navigator constructors fix the classId that handleCommand branches on: 15 payment,
     * 16 support, 13 key rebind and 14 main.
     */
    constructor(channel: NavHostController, job: PaymentNavigator) {
        classId = 15
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: SupportNavigator) {
        classId = 16
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: KeyRebindNavigator) {
        classId = 13
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: MainNavigator) {
        classId = 14
        this.channel = channel
        this.job = job
    }

    /**
     * classId 5 supplies the controller and the task that then uses to chain sending.
     */
    constructor(job: CrashlyticsController, channel: Task<*>) {
        classId = 5
        this.job = job
        this.channel = channel
    }
}
