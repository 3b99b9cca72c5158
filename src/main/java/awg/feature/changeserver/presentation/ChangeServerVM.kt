/*
 * View model of the change-server screen: holds its state and the use case and context helpers
 * that the change-server body works with, and publishes its navigation commands.
 */
package awg.feature.changeserver.presentation

import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl
import vpn.base.presentation.BaseEffect
import vpn.base.presentation.VpnnAction
import vpn.core.ContextUtils
import vpn.core.NavigationVewModel

class ChangeServerVM internal constructor(
    internal val useCase: ChangeServerUseCaseImpl,
    val contextUtils: ContextUtils,
) : NavigationVewModel<ChangeServerScreenState, BaseEffect, VpnnAction>(ChangeServerScreenState())
