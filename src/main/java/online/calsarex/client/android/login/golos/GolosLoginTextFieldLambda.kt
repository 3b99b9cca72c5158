/*
 * Restart callback that redraws GolosLoginTextField with the arguments captured at creation, using
 * the composer it receives as p1.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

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
        // Updater.updateChangedFlags, while flags pass through unchanged.
        GolosLoginTextField(
            value,
            label,
            enabled,
            keyboardType,
            onValueChange,
            onDone,
            modifier,
            placeholder,
            errorText,
            p1,
            Updater.updateChangedFlags(changed or 1),
            flags
        )
    }

}
