/*
 * Content of the support web destinations: 1 shows the page of SupportWebDestination's url,
 * 2 the support chat page, each in a WebView.
 */
package online.calsarex.client.android.support.navigation

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import one.golos.client.android.R
import online.calsarex.client.android.uikit.compose.compose

/**
 * classId 1 reads the url from the entry's route; any other value, such as 2, loads the support
 * url string resource.
 */
class SupportWebContent(private val classId: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /** The form the navigation graph's ComposableLambdaImpl calls: scope, entry, composer, changed flags. */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) { this(entry as NavBackStackEntry) }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // toRoute decodes the entry's arguments as SupportWebDestination, so classId 1 needs an
        // entry built from that route.
        val url = if (classId == 1) entry.toRoute<SupportWebDestination>().url else stringResource(R.string.request_support_support_url)
        // The factory runs once when the view is created, and no update block is given, so a later
        // recomposition with another url does not reload the page.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    // A plain WebViewClient keeps followed links loading inside this WebView
                    // rather than handing them to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
        )
    }
}
