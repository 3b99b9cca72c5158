/*
 * Chooses the drawable set for the active product, using the same branching as BrandUiProvider.
 * current() reads the active product config and either returns registry defaults directly or
 * passes a ProductIdentity to resolveIdentity. That method starts from registry.defaults() and
 * uses data-class copy to replace only the fields a brand changes.
 * BrandUiRegistry.targetProductIds controls both providers, so editing that set changes images and
 * theme together.
 */
package online.calsarex.client.android.uikit.brand

import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.KnownProducts
import awg.share.product.config.LoginType
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity

import one.golos.client.android.R

class BrandImageProvider(
    private val activeProductConfigProvider: ActiveProductConfigProvider,
    private val registry: BrandImageRegistry,
    products: KnownProducts,
) {

    fun current(): BrandImages {
        // With no product config, the identity comes from the build flavor, so a result is always
        // returned.
        val config = activeProductConfigProvider.productConfig
            ?: return resolveIdentity(KnownProducts.byFlavor())
        // A static config login ignores the product identity and gets unmodified defaults.
        if (config.loginType is LoginType.StaticAwgConfig) return registry.defaults()
        return resolveIdentity(config.identity)
    }

    fun resolveIdentity(identity: ProductIdentity): BrandImages {
        return when (identity) {
            is ProductIdentity.Known -> {
                if (identity.id in BrandUiRegistry.targetProductIds) {
                    when (identity.id) {
                        // Six fields are replaced; onboardingHero2, onboardingHero3, enterKeyHero
                        // and keyRebindHero keep their default values.
                        ProductId.UBOOST -> registry.defaults().copy(
                            onboardingHero1 = R.drawable.brand_onboarding1_uboost,
                            avatarGuest = R.drawable.brand_avatar_guest_uboost,
                            avatarTrial = R.drawable.brand_avatar_trial_uboost,
                            avatarPremium = R.drawable.brand_avatar_premium_uboost,
                            avatarExpired = R.drawable.brand_avatar_expired_uboost,
                            topBarProfile = R.drawable.brand_top_bar_profile_uboost,
                        )
                        ProductId.NARUZHU -> registry.defaults().copy(
                            onboardingHero1 = R.drawable.brand_onboarding1_naruzhu,
                        )
                        ProductId.SOTKA -> registry.defaults().copy(
                            onboardingHero3 = R.drawable.brand_onboarding3_sotka,
                        )
                        else -> registry.defaults()
                    }
                } else {
                    // Known products outside the target set keep the default heroes but swap all
                    // four avatars: trial and premium share one drawable, and guest and expired
                    // share another.
                    registry.defaults().copy(
                        avatarGuest = R.drawable.ic_golos_avatar_inactive,
                        avatarTrial = R.drawable.ic_golos_avatar_active,
                        avatarPremium = R.drawable.ic_golos_avatar_active,
                        avatarExpired = R.drawable.ic_golos_avatar_inactive,
                    )
                }
            }
            is ProductIdentity.UnknownFlavor -> registry.defaults()
        }
    }
}
