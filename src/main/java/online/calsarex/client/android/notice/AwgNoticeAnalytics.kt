/*
 * Turns notice-flow event data into Firebase Analytics events. params builds a map that keeps only
 * the fields worth reporting, and track copies that map into a Bundle of string values and logs it
 * under the given event name through the tracker's FirebaseAnalytics instance.
 */
package online.calsarex.client.android.notice

import android.os.Bundle

import awg.analytics.AnalyticsTracker

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Wrapper around the existing FirebaseAnalytics-based tracker for the notice flow.
 */
class AwgNoticeAnalytics(
    val analyticsTracker: AnalyticsTracker
) {
    fun track(name: String, params: Map<String, String>) {
        val firebaseAnalytics: FirebaseAnalytics = analyticsTracker.firebaseAnalytics
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun params(
        source: String? = null,
        channel: String? = null,
        push: Int?,
        lang: String? = null,
        state: String? = null,
        link: String? = null
    ): Map<String, String> = buildMap {
        // Null or blank strings are skipped, so an empty or whitespace-only source adds no key.
        source
            ?.takeIf { it.isNotBlank() }
            ?.let { put("source", it) }
        channel
            ?.takeIf { it.isNotBlank() }
            ?.let { put("channel", it) }
        // A null push id counts as 0, so null, zero and negative ids are all left out, while id 7 is
        // stored as "7".
        if ((push ?: 0) > 0) {
            put("id", push.toString())
        }
        lang
            ?.takeIf { it.isNotBlank() }
            ?.let { put("lang", it) }
        state
            ?.takeIf { it.isNotBlank() }
            ?.let { put("state", it) }
        link
            ?.takeIf { it.isNotBlank() }
            ?.let { put("link", it) }
    }
}
