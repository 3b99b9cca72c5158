/*
 * Resource ids for one Sotka onboarding page; only the secondary label can be null.
 */
package online.calsarex.client.android.onboarding

data class SotkaOnboardingScreenItem(
    val titleRes: Int,
    val primaryButtonLabelRes: Int,
    val secondaryButtonLabelRes: Int?,
) : CommonOnboardingScreenItem
