/*
 * The main feature's Koin module, filled by vpn.log.DIKtExternalSyntheticLambda0 branch 3.
 */
package online.calsarex.client.android.main

import org.koin.core.module.Module
import vpn.log.DIKtExternalSyntheticLambda0

val mainModule: Module = Module().also { DIKtExternalSyntheticLambda0(3).invoke(it) }
