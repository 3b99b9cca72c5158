/*
 * Koin module shared by the core feature module, which includes it.
 */
package vpn.core

import org.koin.dsl.module

val coreCommonModule = module { }
