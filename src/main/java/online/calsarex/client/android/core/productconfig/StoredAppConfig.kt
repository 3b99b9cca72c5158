/*
 * The product-config snapshot kept in the data store: the product's brand and how it signs in.
 */
package online.calsarex.client.android.core.productconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoredAppConfig(
    @SerialName("brand") val brand: String,
    @SerialName("static_login") val staticLogin: Boolean,
)
