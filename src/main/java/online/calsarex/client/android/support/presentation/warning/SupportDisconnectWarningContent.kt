/*
 * Bodies of the support disconnect warning: the sheet content (classId 2, a ColumnScope
 * lambda), the TV dialog card (classId 0) and the sheet's drag handle (classId 5). Each shows the
 * warning with disconnect and cancel.
 */
package online.calsarex.client.android.support.presentation.warning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.FunctionBase
import one.golos.client.android.R
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton

@OptIn(ExperimentalMaterial3Api::class)
class SupportDisconnectWarningContent(
    private val first: Function0<*>?,
    private val second: Function0<*>?,
    private val classId: Int,
) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, FunctionBase<Any?> {
    /** What Kotlin's cast to a function type checks: the sheet content takes three arguments. */
    override val arity: Int get() = if (classId == 2) 3 else 2

    /** The dialog content and the drag handle: composer, changed flags. */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) {
            if (classId == 5) {
                BottomSheetDefaults.DragHandle()
            } else {
                val colors = MaterialTheme.colorScheme
                Card(
                    Modifier.padding(20.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardColors(colors.background, colors.onBackground, colors.background, colors.onBackground),
                ) {
                    // TV: first is cancel, second is disconnect.
                    Body(second as () -> Unit, first as () -> Unit)
                }
            }
        }

    /** The sheet content: column scope, composer, changed flags; first is disconnect, second cancel. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) { Body(first as () -> Unit, second as () -> Unit) }

    @Composable
    private fun Body(onDisconnect: () -> Unit, onCancel: () -> Unit) {
        Column(
            Modifier.fillMaxWidth().padding(16.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                productString(R.string.support_disconnect_warning_title),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                productString(R.string.support_disconnect_warning_message),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            )
            AccentButton(productString(R.string.connect_button_sate_disconnect), modifier = Modifier.fillMaxWidth(), onClick = onDisconnect)
            TertiaryButton(productString(R.string.support_disconnect_warning_cancel_button_label), modifier = Modifier.fillMaxWidth(), onClick = onCancel)
        }
    }
}
