/*
 * Common supertype of every profile action; it declares no members.
 */
package online.calsarex.client.android.profile.presentation.profile;

public abstract class ProfileAction {
}
