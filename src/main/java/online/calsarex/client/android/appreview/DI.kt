/*
 * Registers the in-app review use case and view model, built by the app's definition switch
 * (DIKt$$ExternalSyntheticLambda1 ids 15 and 16).
 */
package online.calsarex.client.android.appreview

import online.calsarex.client.android.`DIKt$$ExternalSyntheticLambda1`
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.appreview.presentation.AppReviewViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val appReviewModule: Module = module {
    factory { `DIKt$$ExternalSyntheticLambda1`(15).invoke(this, it) as AppReviewUseCase }
    viewModel { `DIKt$$ExternalSyntheticLambda1`(16).invoke(this, it) as AppReviewViewModel }
}
