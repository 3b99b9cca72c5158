/*
 * State of the first onboarding page: the string resource of its text.
 */
package online.calsarex.client.android.onboarding

import androidx.annotation.StringRes

data class OnboardingFirstScreenState(@StringRes val textRes: Int)
