/*
 * Builds a context whose configuration carries the stored language, keeping it so strings load
 * without making a new context each call; getProductStringWithNewContext maps an id through the
 * product resolver, then reads it there.
 */
package awg.share

import android.content.Context
import online.calsarex.client.android.uikit.strings.ProductStringResolverImpl

class LocalizationContextUtils(
    val context: Context,
    val languageStore: LanguageStore,
    val productStringResolver: ProductStringResolverImpl,
) {
    /**
     * Paired with cachedLanguage, and both are replaced together.
     */
    private var cachedLocalizedContext: Context? = null
    private var cachedLanguage: String? = null

    // Reuses the localized context until the stored language changes
    fun getCachedLocaleContext(): Context {
        val lang = languageStore.language
        val cached = cachedLocalizedContext
        if (cached != null && cachedLanguage == lang) return cached
        val config = context.resources.configuration.localizedConfiguration(
            languageStore.language,
        )
        val newLanguage = languageStore.language
        val created = context.createConfigurationContext(config)
        cachedLocalizedContext = created
        cachedLanguage = newLanguage
        return created
    }

    fun getProductQuantityStringWithNewContext(resId: Int, quantity: Int): String =
        getCachedLocaleContext().resources.getQuantityString(productStringResolver.resolve(context.resources, resId), quantity, quantity)

    fun getProductStringWithNewContext(resId: Int): String {
        val ctx = getCachedLocaleContext()
        // The resolver receives the base context's resources, while the resolved string is read
        // from the localized context.
        return ctx.getString(productStringResolver.resolve(context.resources, resId))
    }
}
