/*
 * Marker type with no members for entries in the profile menu.
 */
package online.calsarex.client.android.profile.presentation.profile;

public interface ProfileMenuItem {
}
