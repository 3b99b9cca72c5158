/*
 * Test helper for the started app: a sign-in through the app's own e-mail login against the
 * stand-in server, the server's account of a key (to set a status by test code), remote-config
 * flags set as defaults like TestBackend.pointApp does, a wait that runs the main looper, and the
 * launcher's activity with a user's taps on what it shows.
 */
package online.calsarex.client.android

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.core.view.children
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import one.golos.client.android.R
import online.calsarex.client.android.login.LoginRepository
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.main.domain.LocalAccess
import online.calsarex.client.android.tunnel.TunnelManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.Account
import vpn.core.tunnel.VpnTunnelState

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** Signs in with an e-mail code (read from the server's log), as the login screens do. */
fun signIn(email: String): AccountInfoDomainModel = await {
    koin<LoginRepository>().requestEmailVerification(email, null).getOrThrow()
    val code = TestBackend.server.logLines().last { it.startsWith("e-mail code for $email:") }.substringAfterLast(' ')
    koin<AccountRepository>().verifyCodeResult(email, code).getOrThrow()
}

fun serverAccount(id: String): Account {
    val backend = TestBackend.server.javaClass.getDeclaredField("backend").apply { isAccessible = true }.get(TestBackend.server)
    @Suppress("UNCHECKED_CAST")
    val accounts = backend.javaClass.getDeclaredField("accounts").apply { isAccessible = true }.get(backend) as Map<String, Account>
    return accounts.getValue(id)
}

/** pointApp plus the given remote-config values. */
fun setRemoteConfig(context: Context, values: Map<String, Any>) {
    TestBackend.pointApp(context)
    val defaults = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults) +
        ("api_base_url" to TestBackend.server.baseUrl) + values
    val written = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
    waitFor { written.isComplete && values.all { (key, value) -> FirebaseRemoteConfig.getInstance().getString(key) == value.toString() } }
}

fun waitFor(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs a suspend block off the main thread while the main looper keeps running. */
fun <T> await(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    waitFor { result.isCompleted }
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    return result.getCompleted()
}

/** The mirror's remote-config values (the server list) plus the given flags. */
fun setMirrorConfig(context: Context, flags: Map<String, Any> = emptyMap()) {
    val mirror = Json.parseToJsonElement(TestBackend.server.dataDir.resolve("mobile/app-config-android.json").readText()).jsonObject
    setRemoteConfig(context, mirror.mapValues { it.value.jsonPrimitive.content.replace("{base_url}", TestBackend.server.baseUrl) } + flags)
}

/**
 * Sets the mirror's remote-config values (the server list) plus the given flags, signs in and
 * brings the AWG tunnel up through the app's connect (the stand-in GoBackend).
 */
fun connectTunnel(context: Context, email: String, flags: Map<String, Any> = emptyMap()): TunnelManager {
    setMirrorConfig(context, flags)
    signIn(email)
    val tunnel = koin<TunnelManager>() // made on the main thread, as in the app (its timer needs a Looper)
    val awg = koin<AwgUseCase>()
    await { awg.connectAvgTunnel(LocalAccess.RESPECT_SERVER, "") }
    return tunnel.also { waitFor { it.tunnelState.value == VpnTunnelState.UP } }
}

private val launched = mutableListOf<ActivityController<SingleActivity>>()

/** The activity the launcher intent names, started as Android starts it. */
fun launchApp(context: Context): SingleActivity {
    // Each test's app has a data directory of its own, and FileProvider keeps the roots that it
    // first read in a static cache: on a device one process has one.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activity = Class.forName(launcher.component!!.className) as Class<SingleActivity>
    return Robolectric.buildActivity(activity, launcher).setup().also { launched += it }.get()
}

/** The first WebView under [view]. */
fun webView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::webView)

/** Stops and starts [activity] again, as when another app covers it and is left. */
fun coverAndReturn(activity: SingleActivity) = launched.first { it.get() == activity }.run {
    pause().stop()
    shadowOf(Looper.getMainLooper()).idle()
    restart().start().resume()
}

/** Closes the launched activities, so that their view models stop, then the app's Koin. */
fun closeApp() {
    launched.onEach { it.pause().stop().destroy() }.clear()
    stopKoin()
}

/**
 * Waits until [text] shows, in any window of the app. Each look lets the frames run; between looks
 * the app's other threads get time to hand their results to the main thread.
 */
fun ComposeTestRule.shows(text: String) = waitFor { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Waits until [text] no longer shows. */
fun ComposeTestRule.gone(text: String) = waitFor { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Taps [text] as a user does (in the topmost window), scrolled into view first where it lies in a list. */
fun ComposeTestRule.tap(text: String) {
    shows(text)
    waitForIdle() // a sheet takes taps once it has slid in
    val nodes = onAllNodesWithText(text)
    nodes[nodes.fetchSemanticsNodes().size - 1].apply { runCatching { performScrollTo() } }.performClick()
}

/** Types [text] into the field that shows [placeholder]. */
fun ComposeTestRule.type(placeholder: String, text: String) {
    shows(placeholder)
    onAllNodesWithText(placeholder)[0].performTextInput(text)
}

/** Taps the [index]th control that shows no text: an icon button. */
fun ComposeTestRule.tapIcon(index: Int = 0) = onAllNodes(hasClickAction() and !hasText("", substring = true))[index].performClick()

/** Taps main's Connect and accepts the system's VPN consent screen that it opens. */
fun ComposeTestRule.connect(activity: SingleActivity) {
    tap(activity.getString(R.string.connect_button_sate_connect))
    waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
}
