/*
 * Graph-level host of notice pages: when the coordinator holds a pending page, it opens the notice
 * screen for it. The screen tells the coordinator when the page was shown or closed.
 */
package awg.feature.notice.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import awg.feature.notice.domain.NoticeCoordinator
import awg.feature.notice.navigation.NoticeDestination
import org.koin.compose.koinInject

@Composable
fun NoticeHost(navController: NavHostController) {
    val coordinator = koinInject<NoticeCoordinator>()
    val page by coordinator.pendingPage.collectAsStateWithLifecycle()
    LaunchedEffect(page) {
        val pending = page ?: return@LaunchedEffect
        navController.navigate(NoticeDestination(pending.url, pending.source, pending.channel, pending.id))
    }
}
