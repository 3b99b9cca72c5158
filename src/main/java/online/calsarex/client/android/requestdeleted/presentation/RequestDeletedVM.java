/*
 * View model for the request-deleted screen. It keeps the main use case, tunnel manager,
 * connection coordinator and context helpers. During construction it replaces the empty initial
 * state with one carrying the remote config string for tg_key_bot. Its actions open that bot or
 * log out.
 */
package online.calsarex.client.android.requestdeleted.presentation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import online.calsarex.client.android.main.domain.MainUseCase;
import online.calsarex.client.android.tunnel.TunnelManager;
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator;

import vpn.base.presentation.VpnnAction;
import vpn.core.ContextUtils;
import vpn.core.NavigationVewModel;

public final class RequestDeletedVM extends NavigationVewModel<RequestDeletedState, RequestDeletedEffect, VpnnAction> {
    public final ContextUtils ctxUtils;
    public Job logoutJob;
    public final TunnelManager tunnelManager;
    public final MainUseCase useCase;
    public final VlessConnectionCoordinator vlessConnection;

    public RequestDeletedVM(MainUseCase useCase, TunnelManager tunnelManager, VlessConnectionCoordinator vlessConnection, ContextUtils ctxUtils) {
        // Starts with an empty string so uiState has a value before the remote config is read
        // below.
        super(new RequestDeletedState(""));
        this.useCase = useCase;
        this.tunnelManager = tunnelManager;
        this.vlessConnection = vlessConnection;
        this.ctxUtils = ctxUtils;
        Object value;
        String string;
        MutableStateFlow uiState = this.uiState;
        // Put the bot key from remote config into the state
        do {
            // Read and compareAndSet retry until the swap succeeds; the config is fetched again on
            // every retry, and since the new state ignores the old value, the end result matches a
            // plain set.
            value = uiState.getValue();
            string = this.useCase.getRemoteConfig().getRemoteConfig().getString("tg_key_bot");
        } while (!uiState.compareAndSet(value, new RequestDeletedState(string)));
    }

    @Override
    public final void onAction(VpnnAction action) {
        RequestDeletedActionsKt.handleAction(this, action);
    }
}
