/*
 * The activity's start screen: a scaffold whose content (StartScreenLambda0, branch 0) shows the
 * nav graph and the app-update prompt once startup is ready.
 */
package online.calsarex.client.android

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
fun StartScreen(
    state: SingleActivityState,
    navController: NavHostController,
    onAction: (SingleActivityAction) -> Unit,
) {
    val content = remember(state, onAction, navController) { StartScreenLambda0(state, onAction, navController, 0) }
    Scaffold { innerPadding -> content(innerPadding, currentComposer, 0) }
}
