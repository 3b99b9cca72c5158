/*
 * State of the upsale screen: the free tier's limitations, each a text and an icon.
 */
package online.calsarex.client.android.support.presentation.upsale

data class SupportUpsaleScreenState(val items: List<SupportUpsaleItem>) {
    data class SupportUpsaleItem(val titleRes: Int, val iconRes: Int)
}
