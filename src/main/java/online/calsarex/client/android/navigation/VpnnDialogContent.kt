@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

/*
 * Renders one of four dialog destinations, chosen by classId, when called with the back-stack
 * entry, the composer and the change flags. Route arguments are decoded from the entry with
 * toRoute. Dismiss callbacks are remembered in composer slots and rebuilt only when navController
 * is a different instance. The logout dialog takes CommonMainViewModel from the nearest non-graph
 * entry below it, so it shares that screen's instance and does not create its own. Every branch
 * returns Unit.
 */
package online.calsarex.client.android.navigation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.profile.presentation.profile.LogoutDialog
import online.calsarex.client.android.support.presentation.warning.SupportDisconnectWarningBottomSheetKt
import online.calsarex.client.android.uikit.view.TgBotDialog
import online.calsarex.client.android.uikit.view.TgChannelDialog
import org.koin.compose.currentKoinScope
import org.koin.java.KoinJavaComponent
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import vpn.core.ContextUtils
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue

// Dialog destination bodies of the navigation graph, selected by classId.
class VpnnDialogContent(
    val navController: NavHostController,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * backStackEntry is cast only in branches 0 and 2, and changed is never read. Any classId
     * other than 0, 1 or 2 shows the support disconnect warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(backStackEntry: Any?, composerArg: Any?, changed: Any?): Any? {
        // Composer.Empty is the identity marker for an unwritten slot and signals first
        // composition.
        val policy = Composer.Empty
        when (classId) {
            0 -> {
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                val channel = entry.toRoute<TgChannelDestination>().channel
                // The dialog has a fixed 500 by 360 dp size, the same as the bot dialog in branch
                // 2.
                val modifier = Modifier.width(500.dp).height(360.dp)
                val changedInstance = composer.changedInstance(navController)
                var callback = composer.rememberedValue()
                if (changedInstance || callback === policy) {
                    callback = NavControllerExternalSyntheticLambda0(navController, 16)
                    composer.updateRememberedValue(callback)
                }
                // The decoded channel and the remembered callback are passed on, with 48 as the
                // leading argument.
                TgChannelDialog(48, composer, modifier, channel, callback as Function0<Unit>)
            }
            1 -> {
                val composer = composerArg as GapComposer
                // Walk the back stack from the top, skipping the current entry, to the nearest non-graph entry.
                val iterator = navController.currentBackStack.value.reversed().iterator()
                // The top entry is skipped only when the stack is not empty; an empty stack leaves
                // nothing to search.
                if (iterator.hasNext()) {
                    iterator.next()
                }
                val candidates = iterator.asSequence().iterator()
                var previous: NavBackStackEntry? = null
                while (candidates.hasNext()) {
                    val candidate = candidates.next()
                    // Graph entries are passed over. For example, with a stack of graph, Main and
                    // Logout, the reversed order is Logout, Main, graph; Logout is skipped and
                    // Main becomes previous.
                    if (candidate.destination !is NavGraph) {
                        previous = candidate
                        break
                    }
                }
                // Throws NullPointerException when no non-graph entry lies below the top, for
                // example when the dialog is the only screen entry.
                val previousEntry = previous!!
                val extras = defaultExtras(previousEntry)
                val scope = composer.composeValue { currentKoinScope() }
                // Resolving into previousEntry's viewModelStore returns the instance already held
                // by the screen underneath, if one exists.
                val model = resolveViewModel(CommonMainViewModel::class, previousEntry.viewModelStore, null, extras, null, scope, null) as CommonMainViewModel
                // Only isStaticRawMode is read from the collected state, but any new uiState value
                // still recomposes the dialog.
                val isStaticRawMode = (composer.composeValue { model.uiState.collectAsStateWithLifecycle() }.value as CommonMainState).isStaticRawMode
                val changedInstance = composer.changedInstance(model)
                var onAction = composer.rememberedValue()
                if (changedInstance || onAction === policy) {
                    val action = model::onAction
                    composer.updateRememberedValue(action)
                    onAction = action
                }
                val send = onAction as Function1<MainAction, Unit>
                composer.compose(0) {
                    LogoutDialog(isStaticRawMode, { send(MainAction.CloseExitDialog) }, { send(MainAction.LogOut) })
                }
            }
            2 -> {
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                // toRoute is called twice, decoding the arguments once for bot and again for
                // payload.
                val bot = entry.toRoute<TgBotDestination>().bot
                val payload = entry.toRoute<TgBotDestination>().payload
                val modifier = Modifier.width(500.dp).height(360.dp)
                val changedInstance = composer.changedInstance(navController)
                var callback = composer.rememberedValue()
                if (changedInstance || callback === policy) {
                    callback = NavControllerExternalSyntheticLambda0(navController, 15)
                    composer.updateRememberedValue(callback)
                }
                TgBotDialog(bot, payload, modifier, callback as Function0<Unit>, composer, 384)
            }
            else -> {
                val composer = composerArg as GapComposer
                // The ContextUtils handle is injected and resolved again on every composition to
                // get isTv.
                val isTv = KoinJavaComponent.inject<ContextUtils>(ContextUtils::class.java).value.isTv()
                val changedInstance = composer.changedInstance(navController)
                var firstCallback = composer.rememberedValue()
                // Two slots are read in order, both keyed on navController, so the two callbacks
                // (12 and 13) are rebuilt together.
                if (changedInstance || firstCallback === policy) {
                    firstCallback = NavControllerExternalSyntheticLambda0(navController, 12)
                    composer.updateRememberedValue(firstCallback)
                }
                val changedInstance1 = composer.changedInstance(navController)
                var secondCallback = composer.rememberedValue()
                if (changedInstance1 || secondCallback === policy) {
                    secondCallback = NavControllerExternalSyntheticLambda0(navController, 13)
                    composer.updateRememberedValue(secondCallback)
                }
                SupportDisconnectWarningBottomSheetKt.SupportDisconnectWarning(isTv, firstCallback as Function0<Unit>,
                    secondCallback as Function0<Unit>, composer, 0)
            }
        }
        return Unit
    }
}
