/*
 * The menu items' parts that CountrySelectorKt$$ExternalSyntheticLambda4 builds for a country list:
 * the label slot of a country, and the click that closes the menu and hands the item to the callback.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.uikit.compose.compose

/** Draws the country's label. classId is the merged lambda's branch (4). */
class CountryItemLabel(val classId: Int, val country: CountryVO) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.compose(changed) { Text(country.label) }
}

/** Closes the menu ([menuExpanded] to false) and hands [item] to [callback]. classId: 13 strings, 14 countries. */
class CountryItemClick(
    val callback: Function1<Any?, Unit>, val item: Any?, val menuExpanded: MutableState<Boolean>, val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = false
        callback(item)
    }
}
