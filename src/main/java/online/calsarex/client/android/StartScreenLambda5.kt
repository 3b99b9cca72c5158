@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Packs three two-argument composable lambdas into one Function2 object, with classId choosing the
 * branch. Branch 0 builds a full update-required layout here; branches 1 and 2 hand off to
 * RoutingAddressRow and ProfileBottomBar. The same String, Boolean and callback slots serve every
 * branch, and invoke takes the composer from p1 and, for branch 0 only, the changed flags from p2.
 */
package online.calsarex.client.android

import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.ColumnKt
import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.SizeKt
import androidx.compose.material3.ColorScheme
import online.calsarex.client.android.uikit.compose.ColorSchemeKt
import online.calsarex.client.android.uikit.compose.TextKt
import androidx.compose.material3.Typography
import online.calsarex.client.android.uikit.compose.TypographyKt
import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import one.golos.client.android.R
import online.calsarex.client.android.managerouting.RoutingAddressRow
import online.calsarex.client.android.profile.presentation.profile.ProfileBottomBar
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.view.HeaderKt
import online.calsarex.client.android.uikit.compose.GetViewModelKt

/**
 * The three values mean different things per branch. In branch 0 they are the message, the
 * half-width flag and the store callback; in branch 1 they are the title, the visibility flag and
 * the expand toggle.
 */
class StartScreenLambda5(
    val value1: String,
    val value2: Boolean,
    val value3: Function0<Unit>,
    // Не используется: вариант задаёт classId
    ignored: Int,
    val classId: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Fixes classId at 0, so instances built this way always draw the update-required layout.
     */
    constructor(
        value1: String,
        value2: Boolean,
        value3: Function0<Unit>
    ) : this(value1, value2, value3, 0, 0)

    /**
     * Any classId other than 0 or 1 falls to the else branch and draws ProfileBottomBar.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        return when (classId) {
            0 -> {
                val message = value1
                val isButtonWidthHalf = value2
                val onOpenStore = value3
                updateRequiredContent(
                    message,
                    isButtonWidthHalf,
                    onOpenStore,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            1 -> {
                val title = value1
                val isVisible = value2
                val onToggleExpand = value3
                routingAddressRow(
                    title,
                    isVisible,
                    onToggleExpand,
                    p1 as GapComposer
                )
            }
            else -> {
                val text = value1
                val isEnabled = value2
                val onClick = value3
                profileBottomBar(
                    text,
                    isEnabled,
                    onClick,
                    p1 as GapComposer
                )
            }
        }
    }

    /**
     * Lays out a column that fills the screen, centred on both axes and inset by the status bar,
     * the navigation bar and 24 dp, with the message as a headline above an accent button. The
     * body is skipped only when changed and 3 equals 2; changed=0 or 3 runs it.
     */
    private fun updateRequiredContent(
        message: String,
        isButtonWidthHalf: Boolean,
        onOpenStore: Function0<Unit>,
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val companion = Modifier.Companion
            val modifier = OffsetKt.padding_3ABfNKs(
                OffsetKt.windowInsetsPadding(
                    OffsetKt.windowInsetsPadding(
                        SizeKt.fillMaxSize(companion, 1.0f),
                        OffsetKt.statusBarsLambda
                    ),
                    OffsetKt.navigationBarsLambda
                ),
                24.0f
            )
            val horizontal = Alignment.Companion.CenterHorizontally
            val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Center, horizontal, composer, 54)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)

            val headlineSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
            val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
            // Mask 7 leaves start, top and end at their default and keeps only the bottom value,
            // putting 24 dp between the text and the button.
            val textModifier = OffsetKt.`padding_qDBjuR0$default`(
                SizeKt.fillMaxWidth(companion, 1.0f),
                0.0f,
                0.0f,
                0.0f,
                24.0f,
                7
            )
            TextKt.Text_Nvy7gAk(
                message, textModifier, onBackground, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0,
                headlineSmall, composer, 48, 0, 130040
            )
            // isButtonWidthHalf sets the width fraction: true gives fillMaxWidth(0.5f) and false
            // the full width. The label comes from a string resource.
            HeaderKt.AccentButton_H8ZnsUI(
                GetViewModelKt.productString(R.string.app_update_button_label, composer, 0),
                0L,
                SizeKt.fillMaxWidth(companion, if (isButtonWidthHalf) 0.5f else 1.0f),
                false,
                false,
                null,
                onOpenStore,
                composer,
                0,
                122
            )
            // Closes the column node opened by startReusableNode.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun routingAddressRow(
        title: String,
        isVisible: Boolean,
        onToggleExpand: Function0<Unit>,
        composer: GapComposer
    ) {
        // The flags come from updateChangedFlags with a fixed value, not from invoke's p2, so the
        // caller's change state never reaches the row.
        composer.compose(Updater.updateChangedFlags(49)) { RoutingAddressRow(title, isVisible, onToggleExpand) }
    }

    private fun profileBottomBar(
        text: String,
        isEnabled: Boolean,
        onClick: Function0<Unit>,
        composer: GapComposer
    ) {
        // Like the row branch, this uses a fixed value through updateChangedFlags instead of any
        // flags from invoke.
        composer.compose(Updater.updateChangedFlags(1)) { ProfileBottomBar(text, isEnabled, onClick) }
    }
}
