/*
 * The label slot of GolosLoginFieldLambda's text field: draws the label text. classId is the
 * merged lambda's branch; the field builds it with 1.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import online.calsarex.client.android.uikit.compose.compose

class VpnLogImplTextLambda(val text: String, val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.compose(changed) { Text(text) }
}
