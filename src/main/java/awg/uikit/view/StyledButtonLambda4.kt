@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(ExperimentalMaterial3Api::class)

/*
 * Stores the arguments of one composable call in generic slots and replays that call when the
 * composer invokes it with itself and a changed mask. classId chooses the target: a styled button,
 * an alert dialog, a tooltip box, a stored composable lambda, a lifecycle start effect, four
 * enter-code or enter-email screens, the main connection content, the onboarding footer, or the
 * tariff switcher. The typed constructors fix both classId and the slot layout. Each branch's
 * casts must match the constructor that built the instance, or recomposition fails with a
 * ClassCastException.
 */
package awg.uikit.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.BasicTooltipBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.PopupPositionProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import awg.uikit.theme.ButtonStyle
import java.util.ArrayList
import online.calsarex.client.android.login.common.CommonEnterCodeState
import online.calsarex.client.android.login.common.CommonEnterEmailState
import online.calsarex.client.android.PeremenMainConnectionContent
import online.calsarex.client.android.login.peremen.PeremenEnterCodeScreen
import online.calsarex.client.android.login.peremen.PeremenEnterEmailScreen
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeScreenContent
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailScreenContent
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeState
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailState
import online.calsarex.client.android.main.peremen.PeremenMainScreenState
import online.calsarex.client.android.onboarding.SotkaOnboardingScreenItem
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingFooter
import online.calsarex.client.android.support.presentation.upsale.TariffSwitcher
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import vpn.uikit.view.TariffSwitcherStyle

/**
 * Recomposition lambda shared by several composables; [classId] selects the composable to redraw.
 */
class StyledButtonLambda4: Function2<Any?, Any?, Unit> {
    /**
     * Branch selector read by invoke. Values 0 to 10 have their own branch, and anything else
     * reaches TariffSwitcher.
     */
    @JvmField
    val classId: Int
    /**
     * Generic argument slots whose meaning depends on classId, as the casts in invoke show. f7
     * holds the changed flags for most branches but the selected index for the tariff switcher.
     */
    @JvmField
    val f0: Any?
    @JvmField
    val f1: Any?
    @JvmField
    val f4: Any?
    @JvmField
    val f5: Any?
    @JvmField
    val f7: Int

    constructor(
        items: ArrayList<*>,
        selectedItem: Int,
        modifier: Modifier,
        style: TariffSwitcherStyle,
        onItemSelected: (Any?) -> Unit,
        classId: Int,
    ) {
        // Builds a tariff switcher instance: classId is set to 11, which lands in the else branch,
        // and the selected index is kept in f7.
        this.classId = 11
        this.f0 = items
        this.f7 = selectedItem
        this.f4 = modifier
        this.f1 = style;
        this.f5 = onItemSelected
    }

    /**
     * General constructor. The caller must put values in the slots the chosen branch casts; for
     * example, branch 9 expects the FocusRequester in f4 and PaddingValues in f5.
     */
    constructor(
        f0: Any?,
        f1: Any?,
        f4: Any?,
        f5: Any?,
        f7: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.f0 = f0
        this.f1 = f1
        this.f4 = f4
        this.f5 = f5
        this.f7 = f7
    }

    /**
     * Slot layout for branches 5 to 8: state in f0, action handler in f1, modifier in f4 and focus
     * requester in f5.
     */
    constructor(
        currentState: Any?,
        onLoginClicked: (Any?) -> Unit,
        requester: FocusRequester,
        modifier: Modifier,
        flags: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.f0 = currentState
        this.f1 = onLoginClicked
        this.f5 = requester;
        this.f4 = modifier
        this.f7 = flags
    }

    constructor(
        positionProvider: PopupPositionProvider,
        tooltip: ComposableLambdaImpl,
        tooltipState: TooltipState,
        content: ComposableLambdaImpl,
        flags: Int,
    ) {
        // Fixes classId 2. The slot order matches the casts in the tooltip branch.
        this.classId = 2
        this.f0 = positionProvider
        this.f1 = tooltip
        this.f4 = tooltipState
        this.f5 = content
        this.f7 = flags
    }

    constructor(
        onDismissRequest: () -> Unit,
        modifier: Modifier,
        properties: DialogProperties,
        content: ComposableLambdaImpl,
        flags: Int,
    ) {
        // Fixes classId 1. The dismiss handler goes to f5 and the dialog properties to f0, where
        // the dialog branch reads them.
        this.classId = 1;
        this.f5 = onDismissRequest
        this.f4 = modifier
        this.f0 = properties
        this.f1 = content
        this.f7 = flags
    }

    constructor(
        state: SotkaOnboardingScreenItem,
        onSkipClicked: () -> Unit,
        onUpgradeClicked: () -> Unit,
        modifier: Modifier,
        flags: Int,
    ) {
        // Fixes classId 10. The skip handler goes to f5 and the upgrade handler to f1, the order
        // in which the footer branch reads them back.
        this.classId = 10
        this.f0 = state
        this.f5 = onSkipClicked
        this.f1 = onUpgradeClicked
        this.f4 = modifier
        this.f7 = flags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // The stored mask gets bit 0x1 set and is normalized once. Every branch except 3 and the
        // else branch passes this value on.
        val `$dirty` = Updater.updateChangedFlags(f7 or 0x1)
        val `$composer` = p1 as GapComposer

        when (classId) {
            0 -> {
                val text = f0 as String
                val style = f1 as ButtonStyle
                val modifier = f4 as Modifier
                val onClick = f5 as () -> Unit
                `$composer`.compose(`$dirty`) { StyledButton(text, style, modifier, onClick) }
            }
            1 -> {
                val onDismissRequest = f5 as () -> Unit
                val modifier = f4 as Modifier
                val properties = f0 as DialogProperties
                val content = f1 as ComposableLambdaImpl
                `$composer`.compose(`$dirty`) { BasicAlertDialog(onDismissRequest, modifier, properties, content as @Composable () -> Unit) }
            }
            2 -> {
                val positionProvider = f0 as PopupPositionProvider
                val tooltip = f1 as ComposableLambdaImpl
                val tooltipState = f4 as TooltipState
                val content = f5 as ComposableLambdaImpl

                `$composer`.compose(`$dirty`) {
                    BasicTooltipBox(positionProvider, tooltip as @Composable () -> Unit, tooltipState, content = content as @Composable () -> Unit)
                }
            }
            // f0 is itself a composable lambda. It is called with the other three slots as
            // arguments, plus its own flags: f7 normalized with 1 ORed in afterwards.
            3 -> {
                (f0 as ComposableLambdaImpl).invoke(
                    f1,
                    f4,
                    f5,
                    `$composer`,
                    Updater.updateChangedFlags(f7) or 1
                )
            }
            4 -> {
                // f0 is cast to a nullable Boolean and f1 is passed uncast, so any value may sit
                // in f1 for this branch.
                `$composer`.compose(`$dirty`) {
                    LifecycleStartEffect(
                        f0 as Boolean?,
                        f1,
                        f4 as LifecycleOwner,
                        f5 as LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult,
                    )
                }
            }
            5 -> {
                val state = f0 as CommonEnterCodeState
                val onAction = f1 as (Any?) -> Unit
                val focusRequester = f5 as FocusRequester
                val modifier = f4 as Modifier

                `$composer`.compose(`$dirty`) { PeremenEnterCodeScreen(state, null, onAction) }
            }
            6 -> {
                val state = f0 as CommonEnterEmailState
                val onAction = f1 as (Any?) -> Unit
                val focusRequester = f5 as FocusRequester
                val modifier = f4 as Modifier

                `$composer`.compose(`$dirty`) { PeremenEnterEmailScreen(state, null, onAction) }
            }
            7 -> {
                val state = f0 as VPNekoEnterCodeState
                val onAction = f1 as (Any?) -> Unit
                val focusRequester = f5 as FocusRequester
                val modifier = f4 as Modifier

                `$composer`.compose(`$dirty`) { VPNekoEnterCodeScreenContent(state, onAction, focusRequester, modifier) }
            }
            8 -> {
                val state = f0 as VPNekoEnterEmailState
                val onAction = f1 as (Any?) -> Unit
                val focusRequester = f5 as FocusRequester
                val modifier = f4 as Modifier

                `$composer`.compose(`$dirty`) { VPNekoEnterEmailScreenContent(state, onAction, focusRequester, modifier) }
            }
            9 -> {
                val state = f0 as PeremenMainScreenState
                val onAction = f1 as (Any?) -> Unit
                // Unlike branches 5 to 8, the FocusRequester comes from f4 and the padding from
                // f5, so instances for this branch need the general constructor.
                val focusRequester = f4 as FocusRequester
                val paddingValues = f5 as PaddingValues

                `$composer`.compose(`$dirty`) { PeremenMainConnectionContent(state, onAction, focusRequester, paddingValues) }
            }
            10 -> {
                val item = f0 as SotkaOnboardingScreenItem
                val onSkipClicked = f5 as () -> Unit
                val onUpgradeClicked = f1 as () -> Unit
                val modifier = f4 as Modifier

                `$composer`.compose(`$dirty`) { SotkaOnboardingFooter(item, onSkipClicked, onUpgradeClicked, modifier) }
            }
            else -> {
                // For this branch f7 carries the selected index, so the changed mask is the fixed
                // value shown instead of one derived from f7.
                `$composer`.compose(Updater.updateChangedFlags(0x181)) {
                    TariffSwitcher(f0 as ArrayList<*>, f7, f4 as Modifier, f1 as TariffSwitcherStyle, f5 as (Any?) -> Unit)
                }
            }
        }
    }
}
