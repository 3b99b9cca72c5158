/*
 * The brand names, beyond the known products, that a stored product config may name (the core
 * module builds it with "ultaclub").
 */
package online.calsarex.client.android.core.productconfig

import java.util.Locale

class DynamicBrandingSupport(val brands: Set<String>) {
    fun isSupported(brand: String): Boolean = brand.lowercase(Locale.ROOT) in brands
}
