/*
 * The analytics the app reports to: Firebase Analytics and Tenjin, and the user id they carry.
 */
package awg.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK

class AnalyticsTracker(val firebaseAnalytics: FirebaseAnalytics, val tenjin: TenjinSDK) {
    fun setUserId(id: String?) {
        firebaseAnalytics.setUserId(id)
    }
}
