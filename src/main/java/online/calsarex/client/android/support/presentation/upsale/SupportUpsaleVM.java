/*
 * Builds the upsale screen state once, in the constructor, and exposes it through a read-only
 * state flow. The state starts as an empty item list and is then replaced by a fixed list of six
 * limitation entries, each pairing a string resource with an icon. The navigator and context
 * helpers are only stored here.
 */
package online.calsarex.client.android.support.presentation.upsale;

import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import one.golos.client.android.R;

import online.calsarex.client.android.support.SupportUpsaleItemsProvider;
import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.support.navigation.SupportNavCommand;
import online.calsarex.client.android.support.navigation.SupportNavigator;

import vpn.core.ContextUtils;

public final class SupportUpsaleVM extends ViewModel {
    public final ContextUtils contextUtils;
    public final SupportNavigator routeNavigator;
    public final SupportUpsaleItemsProvider supportUpsaleItemsProvider;
    /**
     * A read-only view over the constructor's local mutable flow, so collectors can observe the
     * state but not write it.
     */
    public final StateFlow uiState;

    public SupportUpsaleVM(SupportNavigator routeNavigator, SupportUpsaleItemsProvider supportUpsaleItemsProvider, ContextUtils contextUtils) {
        this.routeNavigator = routeNavigator;
        this.supportUpsaleItemsProvider = supportUpsaleItemsProvider;
        this.contextUtils = contextUtils;
        // The empty list gives uiState a value before the items are built.
        MutableStateFlow mutableUiState = StateFlowKt.MutableStateFlow(new SupportUpsaleScreenState(EmptyList.INSTANCE));
        this.uiState = FlowKt.asStateFlow(mutableUiState);
        // Atomically replace the initial empty state with the upsale items
        while (true) {
            Object value = mutableUiState.getValue();
            SupportUpsaleScreenState supportUpsaleScreenState = (SupportUpsaleScreenState) value;
            SupportUpsaleItemsProvider itemsProvider = this.supportUpsaleItemsProvider;
            // getClass() throws only if the provider is null; the items below are built inline and
            // are not read from it.
            itemsProvider.getClass();
            List items = CollectionsKt.listOf((Object[]) new SupportUpsaleScreenState.SupportUpsaleItem[]{new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_no_support, R.drawable.ic_without_support), new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_speed_limit, R.drawable.ic_quality), new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_ads, R.drawable.ic_ads), new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_only_youtube, R.drawable.ic_only_youtube), new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_time_limit, R.drawable.ic_time_limit), new SupportUpsaleScreenState.SupportUpsaleItem(R.string.limitation_one_device, R.drawable.ic_device_limit)});
            supportUpsaleScreenState.getClass();
            // If another write changed the value after it was read, compareAndSet returns false
            // and the loop rebuilds the list and retries; the first success ends the constructor.
            if (mutableUiState.compareAndSet(value, new SupportUpsaleScreenState(items))) {
                return;
            }
        }
    }

    /** Buy opens the payment screen, the payment question the FAQ, home goes back. */
    public final void onAction(SupportUpsaleAction action) {
        if (action == SupportUpsaleAction.OnPaymentClick.INSTANCE) {
            this.routeNavigator.navigate(SupportNavCommand.NavigateToPayment.INSTANCE);
        } else if (action == SupportUpsaleAction.OnPaymentQuestionClick.INSTANCE) {
            this.routeNavigator.navigate(NavCommand.NavigateToSupportFaqScreen.INSTANCE);
        } else {
            this.routeNavigator.navigateBack();
        }
    }
}
