/*
 * Decides when the in-app review prompt is asked for: while a review is pending in DataStore, the
 * remote flag is_mobile_app_review_enabled is on and the app is not running a static raw config.
 * The view model of the prompt clears the pending flag once the user answered.
 */
package online.calsarex.client.android.appreview.domain

import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.RemoteConfigRepository
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class AppReviewUseCase(
    val repo: DataStoreRepository,
    val productCapabilities: ProductCapabilitiesImpl,
    val remoteConfigRepository: RemoteConfigRepository,
) {
    /** True once the prompt was asked for in this run; a later request shows it again. */
    var hasSeenOnly: Boolean = false
        private set

    /** Emits each time the pending flag turns on while the prompt is enabled. */
    val reviewRequests: Flow<Unit> = repo.dataStore.data
        .map { preferences -> preferences[repo.isAppReviewPendingKey] ?: false }
        .distinctUntilChanged()
        .filter { pending -> pending && isEnabled() }
        .map { }

    fun isEnabled(): Boolean =
        !productCapabilities.isStaticRawMode() &&
            remoteConfigRepository.remoteConfig.getBoolean("is_mobile_app_review_enabled")

    fun sendReviewRequestEvent() {
        Firebase.analytics.logEvent("app_review_requested", null)
    }

    fun onReviewRequested() {
        hasSeenOnly = true
    }
}
