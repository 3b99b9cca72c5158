/*
 * The string of a resource id for the active product: ProductStringResolverImpl may swap the id
 * for a brand variant, and the format arguments, when given, fill the string.
 */
package online.calsarex.client.android.uikit

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import online.calsarex.client.android.uikit.strings.ProductStringResolverImpl
import org.koin.compose.koinInject

@Composable
fun productString(id: Int, vararg formatArgs: Any): String {
    // Previews skip the koinInject lookup and show the plain resource instead.
    if (LocalInspectionMode.current) return stringResource(id, *formatArgs)
    val resolver = koinInject<ProductStringResolverImpl>()
    return stringResource(resolver.resolve(LocalResources.current, id), *formatArgs)
}

/** The plural of a resource id for the active product, picked by quantity, like productString. */
@Composable
fun productPluralString(id: Int, quantity: Int, vararg formatArgs: Any): String {
    if (LocalInspectionMode.current) return pluralStringResource(id, quantity, *formatArgs)
    val resolver = koinInject<ProductStringResolverImpl>()
    return pluralStringResource(resolver.resolve(LocalResources.current, id), quantity, *formatArgs)
}
