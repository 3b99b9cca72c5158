/*
 * Resource ids for one Sotka onboarding page; only the secondary label can be null.
 */
package online.calsarex.client.android.onboarding

data class SotkaOnboardingScreenItem(
    val titleRes: Int,
    val buttonLabelRes: Int,
    val secondaryButtonLabelRes: Int?,
) : CommonOnboardingScreenItem
