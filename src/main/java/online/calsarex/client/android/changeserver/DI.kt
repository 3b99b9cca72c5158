/*
 * Koin module of the older change-server code: the use case that talks to the backend.
 */
package online.calsarex.client.android.changeserver

import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val oldChangeServerModule = module {
    singleOf(::ChangeServerUseCaseImpl)
}
