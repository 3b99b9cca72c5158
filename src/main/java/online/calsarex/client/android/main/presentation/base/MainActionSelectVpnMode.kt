/*
 * Action carrying the chosen VPN mode as the selective flag, and equality compares that flag.
 */
package online.calsarex.client.android.main.presentation.base

data class MainActionSelectVpnMode(val selective: Boolean) : MainAction() {
    override fun toString(): String = "SelectVpnMode(selective=$selective)"
}
