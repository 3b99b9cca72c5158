/*
 * The pages of the shared onboarding pager for the product of the build flavor. Golos shows a
 * welcome page and a page listing what the user gets; products without pages of their own here
 * get none.
 */
package online.calsarex.client.android.onboarding

import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductId
import one.golos.client.android.R

class OnboardingScreenProvider(val buildFlavor: BuildFlavor) {

    fun getScreens(): List<CommonOnboardingScreenItem> = when (buildFlavor.productId) {
        ProductId.GOLOS -> listOf(
            GolosOnboardingScreenItem(),
            GolosOnboardingFeaturesScreenItem(
                listOf(
                    R.string.golos_onboarding_page_2_feature_1,
                    R.string.golos_onboarding_page_2_feature_2,
                    R.string.golos_onboarding_page_2_feature_3,
                    R.string.golos_onboarding_page_2_feature_4,
                )
            ),
        )
        else -> emptyList()
    }
}
