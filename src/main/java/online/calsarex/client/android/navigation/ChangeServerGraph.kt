/*
 * The change-server dialog, registered in the root graph and in the main graph: its view model
 * from Koin, the screen with the collected state, and NavigateToMain closing the dialog.
 */
package online.calsarex.client.android.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import awg.feature.changeserver.navigation.ChangeServerDestination
import awg.feature.changeserver.navigation.ChangeServerNavCommand
import awg.feature.changeserver.presentation.ChangeServerScreenComposable
import awg.feature.changeserver.presentation.ChangeServerVM
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.changeServerGraph(navController: NavHostController) {
    dialog<ChangeServerDestination> {
        val vm = koinViewModel<ChangeServerVM>()
        val command by vm.navigationFlow.collectAsStateWithLifecycle()
        LaunchedEffect(command) {
            if (command == ChangeServerNavCommand.NavigateToMain) navController.popBackStack()
        }
        val state by vm.uiStateFlow.collectAsStateWithLifecycle()
        // classId 1 draws ChangeServerScreen.
        ChangeServerScreenComposable(state, vm::onAction, 0, 1).invoke(currentComposer, 0)
    }
}
