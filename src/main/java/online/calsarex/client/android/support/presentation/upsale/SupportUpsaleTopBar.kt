/*
 * Top bar of the upsale screen: a back icon that sends OnHomeClick.
 */
package online.calsarex.client.android.support.presentation.upsale

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R

/**
 * The composable keeps no state of its own, so what a press leads to is decided entirely by the
 * caller's onAction handler.
 */
@Composable
fun SupportUpsaleTopBar(onAction: (SupportUpsaleAction) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // IconButton supplies the clickable area and the press feedback around the icon.
        IconButton(onClick = { onAction(SupportUpsaleAction.OnHomeClick) }) {
            // With contentDescription null, accessibility services announce no label for this
            // icon, and its onBackground tint keeps it readable against the theme's background.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
