/*
 * Maps a subscription status and an optional user name to the profile's display data. The avatar
 * comes from the current brand images, and the label resource is picked per status. Guests get a
 * fixed name resource, while everyone else gets the name as literal text.
 */
package online.calsarex.client.android.profile.domain;

import kotlin.NoWhenBranchMatchedException;

import one.golos.client.android.R;

import online.calsarex.client.android.uikit.brand.BrandImageProvider;
import online.calsarex.client.android.uikit.brand.BrandImages;


public final class ProfileDataMapper {
    public final BrandImageProvider brandImageProvider;

    public ProfileDataMapper(BrandImageProvider brandImageProvider) {
        this.brandImageProvider = brandImageProvider;
    }

    public final ProfileData getProfileData(SubscriptionStatus subscriptionStatus, String str) {
        ProfileText nameText;
        // Calling getClass on a null status throws NullPointerException before any other work is
        // done.
        subscriptionStatus.getClass();
        // The brand images are read on every call, so a brand change shows up the next time this
        // runs.
        BrandImages current = this.brandImageProvider.current();
        int avatarGuest = current.getAvatarGuest();
        int avatarPremium = current.getAvatarPremium();
        // The branches follow the enum's declaration order (0 GUEST, 1 FREE, 2 TRIAL, 3 PREMIUM, 4
        // EXPIRED, 5 GPAY), so reordering SubscriptionStatus changes the mapping.
        int ordinal = subscriptionStatus.ordinal();
        SubscriptionStatus guestStatus = SubscriptionStatus.GUEST;
        ProfileStatusAppearance profileStatusAppearance;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    SubscriptionStatus premiumStatus = SubscriptionStatus.PREMIUM;
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            } else {
                                // GPAY reuses the premium avatar and carries PREMIUM in the
                                // appearance, but it has its own label.
                                profileStatusAppearance = new ProfileStatusAppearance(avatarPremium, R.string.profile_gpay_status_label, premiumStatus);
                            }
                        } else {
                            profileStatusAppearance = new ProfileStatusAppearance(current.getAvatarExpired(), R.string.profile_status_expired_label, SubscriptionStatus.EXPIRED);
                        }
                    } else {
                        profileStatusAppearance = new ProfileStatusAppearance(avatarPremium, R.string.profile_status_premium_label, premiumStatus);
                    }
                } else {
                    profileStatusAppearance = new ProfileStatusAppearance(current.getAvatarTrial(), R.string.profile_status_trial_label, SubscriptionStatus.TRIAL);
                }
            } else {
                profileStatusAppearance = new ProfileStatusAppearance(avatarGuest, R.string.profile_status_free_label, SubscriptionStatus.FREE);
            }
        } else {
            profileStatusAppearance = new ProfileStatusAppearance(avatarGuest, R.string.profile_status_guest_label, SubscriptionStatus.GUEST);
        }
        // For example, FREE with a null name gives Literal(""), while GUEST ignores the name and
        // shows the guest resource.
        if (subscriptionStatus == guestStatus) {
            nameText = new ProfileText.Resource(R.string.profile_guest_label);
        } else {
            if (str == null) {
                str = "";
            }
            nameText = new ProfileText.Literal(str);
        }
        ProfileText profileText = nameText;
        // The guest branch never touched str, so this is where a guest's null name becomes "" for
        // ProfileData.
        if (str == null) {
            str = "";
        }
        // ProfileData gets the caller's original status, not the status stored in the appearance.
        // For GPAY that is still GPAY, even though the appearance carries PREMIUM.
        return new ProfileData(str, subscriptionStatus, profileText, profileStatusAppearance.avatarRes, new ProfileText.Resource(profileStatusAppearance.labelRes));
    }
}
