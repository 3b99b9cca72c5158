/*
 * Key-rebind screen variants; the ordinal picks the screen the key-rebind graph registers.
 */
package online.calsarex.client.android.navigation

enum class KeyRebindFlow {
    VPNEKO,
    PEREMEN,
    NAZARLINK,
    DEFAULT,
}
