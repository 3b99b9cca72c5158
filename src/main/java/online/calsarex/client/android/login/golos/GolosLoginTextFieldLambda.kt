@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Restart callback that redraws GolosLoginTextField with the arguments captured at creation, using
 * the composer it receives as p1.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

import kotlin.Unit

class GolosLoginTextFieldLambda(
    val value: String,
    val label: String,
    val enabled: Boolean,
    val keyboardType: Int,
    val onValueChange: Function1<String?, Unit>,
    val onDone: Function0<Unit>,
    val modifier: Modifier,
    val placeholder: String,
    val errorText: String?,
    val changed: Int,
    val flags: Int
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(
        p1: GapComposer,
        p2: Int
    ) {
        // p2 is ignored; the stored changed value is ORed with 1 and run through
        // Updater.updateChangedFlags, while flags mark the last three arguments left to defaults.
        p1.compose(Updater.updateChangedFlags(changed or 1)) {
            GolosLoginTextField(
                value,
                label,
                enabled,
                KeyboardType(keyboardType),
                onValueChange,
                onDone,
                if (flags and 0x40 != 0) Modifier else modifier,
                if (flags and 0x80 != 0) null else placeholder,
                if (flags and 0x100 != 0) null else errorText,
            )
        }
    }

}
