/*
 * Builds the fallback set of brand drawables from fixed resource ids.
 */
package online.calsarex.client.android.uikit.brand;

import one.golos.client.android.R;

/**
 * Provides the default set of {@link BrandImages}.
 */
public final class BrandImageRegistry {

    /**
     * Returns a new instance on every call. The seven ids are positional, so their order must
     * follow the BrandImages constructor parameters.
     */
    public BrandImages defaults() {
        return new BrandImages(
            R.drawable.ic_onboarding_logo_1,
            R.drawable.ic_onboarding_logo_3,
            R.drawable.ic_user_avatar_placeholder_guest,
            R.drawable.ic_user_avatar_placeholder_trial,
            R.drawable.ic_user_avatar_placeholder_premium,
            R.drawable.ic_user_avatar_placeholder_expired,
            R.drawable.ic_top_bar_profile
        );
    }
}
