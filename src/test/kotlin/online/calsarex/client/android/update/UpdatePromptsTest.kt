/*
 * The update prompts from Remote Config, from the app's start: a version below min_version gets
 * the update screen, whose Update opens the store link; one below latest_version the dialog, whose
 * Later closes it.
 */
package online.calsarex.client.android.update

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import one.golos.client.android.R
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.gone
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.shows
import online.calsarex.client.android.tap
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdatePromptsTest {
    /**
     * An empty Compose rule launches no activity of its own; shows, tap and gone search whatever
     * launchApp starts.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each test launched the whole app, so teardown closes it.
     */
    @After fun tearDown() = closeApp()

    /**
     * The update JSON goes into remote config before launchApp, so the prompts are decided from
     * that config at the app's start.
     */
    private fun start(update: String) {
        setRemoteConfig(app, mapOf("update_data_android" to update))
        launchApp(app)
    }

    @Test
    fun belowTheMinimumTheUpdateScreenOpensTheStore() {
        // For an app whose version is below 99.0, min_version puts it on the required screen, with
        // required_message shown in English and link used as the store address.
        start("""{"min_version":"99.0","required_message":{"en":"Please update"},"link":"https://store.example/app"}""")
        compose.shows("Please update")
        compose.tap(app.getString(R.string.app_update_button_label))
        // The store intent is started after the tap is handled, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued, and then takes it with
        // nextStartedActivity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/app", store.dataString)
    }

    @Test
    fun belowTheLatestTheDialogClosesOnLater() {
        // With an app version from 1.0 up to below 99.0, min_version is met but latest_version is
        // not, so only the dialog with available_message shows.
        start("""{"min_version":"1.0","latest_version":"99.0","available_message":{"en":"A new version"},"link":"https://store.example/app"}""")
        compose.shows("A new version")
        compose.tap(app.getString(R.string.app_update_later_button_label))
        compose.gone("A new version")
    }
}
