/*
 * Registers an attribution source with the measurement manager, using the uri and input event
 * given at construction.
 */
package xray.tunnel

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/**
 * Suspending body that registers an attribution source with the measurement manager.
 */
internal class SourceRegistration(
    private val impl: MeasurementManager,
    private val uri: Uri,
    private val event: InputEvent,
) {
    suspend operator fun invoke() {
        impl.registerSource(uri, event)
    }
}
