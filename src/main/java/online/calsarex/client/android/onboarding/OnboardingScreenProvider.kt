/*
 * The pages of the shared onboarding pager for the product of the build flavor. Golos shows a
 * welcome page and a page listing what the user gets. VPNeko and Nazarlink page through the three
 * hero pages; Peremen shows the first two and then its login page. Sotka shows its one hero page
 * with a start button and the key bot. Other products get none.
 */
package online.calsarex.client.android.onboarding

import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductId
import one.golos.client.android.R

class OnboardingScreenProvider(val buildFlavor: BuildFlavor) {

    private val heroPages = listOf(
        VPNekoOnboardingScreenItem(R.drawable.ic_onboarding_logo_1, R.string.onboarding_page_1_title, R.string.onboarding_page_1_message),
        VPNekoOnboardingScreenItem(R.drawable.ic_onboarding_logo_2, R.string.onboarding_page_2_title, R.string.onboarding_page_2_message),
        VPNekoOnboardingScreenItem(R.drawable.ic_onboarding_logo_3, R.string.onboarding_page_3_title, R.string.onboarding_page_3_message),
    )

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
        ProductId.VPNEKO, ProductId.NAZARLINK -> heroPages
        ProductId.PEREMEN -> heroPages.take(2) + PeremenOnboardingScreenItemWithLogin(
            listOf(R.string.peremen_onboarding_page_3_subtitle_1, R.string.peremen_onboarding_page_3_subtitle_2)
        )
        ProductId.SOTKA -> listOf(
            SotkaOnboardingScreenItem(R.string.sotka_onboarding_title, R.string.sotka_onboarding_button_start, R.string.onboarding_key_bot_button_label)
        )
        else -> emptyList()
    }
}
