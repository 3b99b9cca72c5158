@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Two composable hand-offs for the optional-update flow share one Function2 object. With classId 0
 * it builds the card content itself, a rounded column holding the message, an update button and a
 * later button. With classId 1 it delegates to UpdateAvailableDialog. The constructor used at
 * creation fixes the variant, and both variants pass the message and the two callbacks through
 * unchanged.
 */
package online.calsarex.client.android

import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.ImageKt
import online.calsarex.client.android.uikit.compose.ColumnKt
import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.SizeKt
import online.calsarex.client.android.uikit.compose.RoundedCornerShapeKt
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
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.update.presentation.UpdateAvailableDialog
import one.golos.client.android.R
import online.calsarex.client.android.uikit.view.HeaderKt
import online.calsarex.client.android.uikit.compose.GetViewModelKt

/**
 * classId is set only by the constructors, so an instance never changes variant after it is built.
 */
class StartScreenLambda7 : Function2<Any?, Any?, Unit> {
    val classId: Int
    val value1: String
    val value2: Function0<Unit>
    val value3: Function0<Unit>

    /**
     * This three-argument form gives classId 0, the variant that builds the card layout directly.
     */
    constructor(value1: String, value2: Function0<Unit>, value3: Function0<Unit>) {
        classId = 0
        this.value1 = value1
        this.value2 = value2
        this.value3 = value3
    }

    // Лишний аргумент только выбирает вариант с вызовом UpdateAvailableDialog
    constructor(value1: String, value2: Function0<Unit>, value3: Function0<Unit>, ignored: Int) {
        classId = 1
        this.value1 = value1
        this.value2 = value2
        this.value3 = value3
    }

    /**
     * p2 is read only by branch 0; branch 1 uses its own fixed flags.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        return when (classId) {
            0 -> {
                val message = value1
                val onOpenStore = value2
                val onDismiss = value3
                updateAvailableContent(
                    message,
                    onOpenStore,
                    onDismiss,
                    p1 as GapComposer,
                    p2 as Int
                )
            }

            else -> {
                val message = value1
                val onOpenStore = value2
                val onDismiss = value3
                updateAvailableDialog(
                    message,
                    onOpenStore,
                    onDismiss,
                    p1 as GapComposer
                )
            }
        }
    }

    /**
     * Draws a full-width column with the theme background clipped to 16 dp rounded corners, then
     * 24 dp horizontal and 32 dp vertical padding. Because the background comes before the
     * padding, the padding sits inside the coloured card. The body is skipped only when changed
     * and 3 equals 2.
     */
    private fun updateAvailableContent(
        message: String,
        onOpenStore: Function0<Unit>,
        onDismiss: Function0<Unit>,
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val local = ColorSchemeKt.LocalColorScheme
            // The same LocalColorScheme is read again below for the text colour, so both reads
            // follow the current theme.
            val background = (composer.consume(local) as ColorScheme).background
            val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f)
            val companion = Modifier.Companion
            val modifier = OffsetKt.padding_VpY3zN4(
                SizeKt.fillMaxWidth(ImageKt.background_bw27NRU(companion, background, shape), 1.0f),
                24.0f,
                32.0f
            )
            val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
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
            val onBackground = (composer.consume(local) as ColorScheme).onBackground
            // Mask 7 leaves start, top and end at their default and keeps only the bottom, giving
            // 24 dp below the message.
            val textModifier = OffsetKt.`padding_qDBjuR0$default`(
                SizeKt.fillMaxWidth(companion, 1.0f),
                0.0f,
                0.0f,
                0.0f,
                24.0f,
                7
            )
            // The later button below uses mask 13, which leaves start, end and bottom at their
            // default and keeps only its 12 dp top padding, so it sits 12 dp under the update
            // button. Both buttons fill the width.
            TextKt.Text_Nvy7gAk(
                message, textModifier, onBackground, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0,
                headlineSmall, composer, 48, 0, 130040
            )

            // --- Основная кнопка
            HeaderKt.AccentButton_H8ZnsUI(
                GetViewModelKt.productString(R.string.app_update_button_label, composer, 0),
                0L,
                SizeKt.fillMaxWidth(companion, 1.0f),
                false,
                false,
                null,
                onOpenStore,
                composer,
                384,
                122
            )

            // --- Второстепенная кнопка
            HeaderKt.ThirdButton_oC9nPe0(
                GetViewModelKt.productString(R.string.app_update_later_button_label, composer, 0),
                0L,
                OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f),
                    0.0f,
                    12.0f,
                    0.0f,
                    0.0f,
                    13
                ),
                false,
                false,
                onDismiss,
                composer,
                384,
                58
            )
            // Closes the column node opened by startReusableNode.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Passes updateChangedFlags(1) to the dialog, since this branch never reads the caller's
     * flags.
     */
    private fun updateAvailableDialog(
        message: String,
        onOpenStore: Function0<Unit>,
        onDismiss: Function0<Unit>,
        composer: GapComposer
    ) {
        composer.compose(Updater.updateChangedFlags(1)) { UpdateAvailableDialog(message, onDismiss, onOpenStore) }
    }
}
