/*
 * Holds the onboarding screen list as untyped items, exposed as UI state.
 */
package online.calsarex.client.android.onboarding

import vpn.base.presentation.VpnnUiState

data class CommonOnboardingScreenState(
    val screens: List<Any>
) : VpnnUiState
