/*
 * Resource reads of the hand-driven Compose files, under the names they reach them through
 * (Trace.painterResource, Trace.productString, GetViewModelKt.productString).
 */
package online.calsarex.client.android.uikit.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

/** Resource reads of the hand-driven files, reached as Trace.painterResource / Trace.productString. */
object Trace {
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = composer.composeValue { androidx.compose.ui.res.painterResource(id) }

    @JvmStatic
    fun productString(id: Int, composer: Composer): String = composer.composeValue { online.calsarex.client.android.uikit.productString(id) }
}

/** productString(id, composer, changed) of the hand-driven files. */
object GetViewModelKt {
    @JvmStatic
    fun productString(id: Int, composer: Composer, changed: Int): String = composer.composeValue { online.calsarex.client.android.uikit.productString(id) }
}
