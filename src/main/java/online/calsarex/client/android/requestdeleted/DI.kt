/*
 * Registers RequestDeletedVM with Koin as a factory, so every injection creates a fresh view model
 * instance.
 */
package online.calsarex.client.android.requestdeleted

import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedVM
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val requestDeletedModule: Module = module {
    factoryOf(::RequestDeletedVM)
}
