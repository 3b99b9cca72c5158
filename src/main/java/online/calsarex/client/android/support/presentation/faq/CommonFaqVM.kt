/*
 * Exposes the FAQ screen state as a StateFlow and fills it from two IO coroutines started at
 * construction. One works out which action buttons are available, and the other loads the FAQ
 * description and items. Both write through update, so each merges its own fields into the latest
 * state rather than overwriting the other's result. The screen collects uiState, can call loadData
 * again to retry, and sends navigation through navigate.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import awg.share.product.config.ProductCapabilitiesImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.LoadData
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.navigation.SupportNavCommand
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import vpn.uikit.ErrorViewState

class CommonFaqVM(
    val routeNavigator: SupportNavigator,
    private val supportUseCase: SupportUseCase,
    private val changeServerUseCase: ChangeServerUseCaseImpl,
    private val guestRoleUseCase: GuestRoleUseCase,
    private val productCapabilities: ProductCapabilitiesImpl,
    private val tunnelManager: TunnelManager,
    private val contextUtils: ContextUtils,
) : ViewModel() {

    /**
     * Starts empty with isLoading false, so the first loadData call passes its guard.
     */
    private val _uiState = MutableStateFlow(
        CommonFaqScreenState("", emptyList(), false, false, false, null)
    )
    val uiState: StateFlow<CommonFaqScreenState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Change server is offered only when the product enables it, the user is not a guest,
            // and the tunnel reports a server name. Support depends only on the product flag.
            _uiState.update { state ->
                state.copy(
                    isChangeServerAvailable = productCapabilities.isChangeServerEnabled &&
                        !guestRoleUseCase.isGuestRole &&
                        tunnelManager.serverName() != null,
                    isSupportAvailable = productCapabilities.isSupportEnabled,
                )
            }
        }
        loadData()
    }

    fun loadData() {
        // Ignore repeated requests while a load is in progress
        if (_uiState.value.isLoading) {
            return
        }
        // isLoading is set synchronously before the launch, so a second call made right after sees
        // it and returns. Clearing error lets a retry hide a previous error view.
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch(Dispatchers.IO) {
            val faq = supportUseCase.loadFaq()
            // A failed load shows the error view, whose button loads again.
            _uiState.update {
                faq.fold(
                    { f -> it.copy(description = f.description, faqList = f.items, isLoading = false) },
                    { _ -> it.copy(isLoading = false, error = ErrorViewState()) },
                )
            }
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the navigation. It runs on
     * viewModelScope's main dispatcher.
     */
    fun navigate(command: NavCommand): Job =
        viewModelScope.launch { routeNavigator.navigate(command) }

    fun onAction(action: SupportAction) {
        when (action) {
            LoadData, CommonFaqScreenAction.Retry -> loadData()
            CommonFaqScreenAction.ChangeServer -> navigate(SupportNavCommand.NavigateToChangeServer)
            CommonFaqScreenAction.WriteToSupport ->
                navigate(SupportNavCommand.NavigateToRequestSupport(contextUtils.isTv()))
            is CommonFaqScreenAction.OpenLink -> action.item.link?.let(contextUtils::openLinkInBrowser)
            else -> Unit
        }
    }
}
