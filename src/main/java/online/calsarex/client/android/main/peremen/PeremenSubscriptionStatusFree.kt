/*
 * One shared instance that serves as both a bottom-bar state and a subscription status.
 */
package online.calsarex.client.android.main.peremen

object PeremenSubscriptionStatusFree : PeremenMainScreenState.BottomBarUiState, PeremenSubscriptionStatus
