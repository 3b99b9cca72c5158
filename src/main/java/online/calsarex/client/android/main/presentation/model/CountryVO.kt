/*
 * A country the user can pick on the main screen: its label and ISO code. DEFAULT has an empty
 * code, which lets the server choose; the screen labels it in the app's language.
 */
package online.calsarex.client.android.main.presentation.model

data class CountryVO(
    val label: String,
    val code: String,
) {
    companion object {
        @JvmField val DEFAULT = CountryVO(label = "", code = "")
    }
}
