/*
 * Drawable resource IDs for one brand: onboarding heroes, key screens, subscription-state avatars
 * and the top-bar profile icon. Three heroes have shared defaults; the caller must pass the rest.
 */
package online.calsarex.client.android.uikit.brand

import androidx.annotation.DrawableRes

import one.golos.client.android.R

data class BrandImages @JvmOverloads constructor(
    @DrawableRes val onboardingHero1: Int,
    @DrawableRes val onboardingHero2: Int = R.drawable.ic_onboarding_logo_2,
    @DrawableRes val onboardingHero3: Int,
    @DrawableRes val enterKeyHero: Int = R.drawable.ic_enter_key_logo,
    @DrawableRes val keyRebindHero: Int = R.drawable.ic_key_rebind_logo,
    @DrawableRes val avatarGuest: Int,
    @DrawableRes val avatarTrial: Int,
    @DrawableRes val avatarPremium: Int,
    @DrawableRes val avatarExpired: Int,
    @DrawableRes val topBarProfile: Int,
)
