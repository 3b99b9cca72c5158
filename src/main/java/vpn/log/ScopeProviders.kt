/*
 * Small Koin scope helpers that resolve dependencies and act on them: they request probes, locate
 * the settings store file and decide whether to apply static config.
 */
package vpn.log

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.core.remoteconfig.StaticRemoteConfigOverridePolicy
import org.koin.core.scope.Scope

fun Scope.requestProbesOnHttpFailure() {
    get<NetworkDiagnostics>().requestProbes("http_failed")
}

fun Scope.settingsDataStoreFile(): File =
    get<Context>().dataStoreFile("settings" + ".preferences_pb")

/** True when an app config is active and the static override policy accepts it. */
fun Scope.shouldApplyStaticRemoteConfig(): Boolean {
    val appConfig = get<ActiveAppConfigProvider>().appConfig
    // The && short-circuits, so the policy is not resolved when no config is active.
    return appConfig != null && get<StaticRemoteConfigOverridePolicy>().shouldApply(appConfig)
}
