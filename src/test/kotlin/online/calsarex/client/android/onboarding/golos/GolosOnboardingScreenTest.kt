/*
 * The golos onboarding from the app's start (VpnnApp, then SingleActivity from the launcher
 * intent): the first launch shows the welcome page, Next shows what the user gets, Start sets the
 * first-start flag and opens the e-mail login screen.
 */
package online.calsarex.client.android.onboarding.golos

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.koin
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GolosOnboardingScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After fun tearDown() = stopKoin()

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** Waits for a node showing [text], and clicks the nearest clickable node holding it. */
    private fun Activity.click(text: String) {
        waitFor { nodes(window.decorView).any { it.text() == text } }
        var node: SemanticsNode? = nodes(window.decorView).first { it.text() == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun Activity.shows(res: Int) = waitFor { nodes(window.decorView).any { it.text() == context.getString(res) } }

    @Test
    fun firstLaunchPagesThenStartOpensLogin() {
        TestBackend.pointApp(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

        activity.shows(R.string.golos_onboarding_page_1_message)
        activity.click(context.getString(R.string.golos_onboarding_page_1_button_label))
        activity.shows(R.string.golos_onboarding_page_2_feature_1)
        activity.click(context.getString(R.string.golos_onboarding_page_2_button_label))
        activity.shows(R.string.golos_login_email_message)
        assertTrue(await { koin<DataStoreRepository>().isNotFirstStart() })
    }
}
