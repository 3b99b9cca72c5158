/*
 * Gives the onboarding view model the data store that keeps the first-start flag.
 */
package online.calsarex.client.android.onboarding

import awg.share.data_store.DataStoreRepository

class OnboardingUseCase(val repo: DataStoreRepository)
