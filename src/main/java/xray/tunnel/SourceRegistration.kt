/*
 * Registers an attribution source with the platform measurement manager held by the Api33Ext5
 * implementation, using the uri and input event given at construction.
 */
package xray.tunnel

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures

/**
 * Suspending body that registers an attribution source with the measurement manager.
 */
internal class SourceRegistration(
    private val impl: MeasurementManagerFutures.Api33Ext5JavaImpl,
    private val uri: Uri,
    private val event: InputEvent,
) {
    suspend operator fun invoke() {
        impl.mMeasurementManager.registerSource(uri, event)
    }
}
