/*
 * Whitelist warning on the main screen: whether it is shown and the article it links to.
 */
package online.calsarex.client.android.main.presentation.base

data class WhitelistWarningState(
    val visible: Boolean = false,
    val articleUrl: String = "",
)
