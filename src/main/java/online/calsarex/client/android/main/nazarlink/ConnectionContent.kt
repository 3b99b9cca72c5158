/*
 * The connection content of NazarlinkMainPage (variant 0), called by the hand-driven page with its
 * changed flags and composer first: the Nazarlink connect button at the bottom of the padded box,
 * holding the page's focus requester (focused once onboarding is done), with the expired label
 * above it while the subscription has expired.
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.uikit.compose.compose

fun ConnectionContent(
    changed: Int,
    composer: Composer,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    connectionState: ConnectionState,
    isOnboardingNotCompleted: Boolean,
    enabled: Boolean,
    isExpired: Boolean,
) = composer.compose(changed) {
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        Arrangement.spacedBy(12.dp, Alignment.Bottom),
        Alignment.CenterHorizontally,
    ) {
        if (isExpired) {
            Text(stringResource(R.string.profile_status_expired_label), color = MaterialTheme.colorScheme.error)
        }
        VpnLottieButton(Modifier.fillMaxWidth().focusRequester(focusRequester), onClick, connectionState, enabled)
    }
    LaunchedEffect(isOnboardingNotCompleted) {
        if (!isOnboardingNotCompleted) focusRequester.requestFocus()
    }
}
