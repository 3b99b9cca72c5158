/*
 * The profile menu's entries (ProfileMenuItemsProvider pairs each with its label).
 */
package online.calsarex.client.android.profile.presentation.profile

object Settings : ProfileMenuItem
object Support : ProfileMenuItem
object Logout : ProfileMenuItem
