/*
 * Gives the HTTP defaults the active app config they describe the client with.
 */
package online.calsarex.client.android.core

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider

class UserAgentRepositoryImpl(val activeAppConfigProvider: ActiveAppConfigProvider)
