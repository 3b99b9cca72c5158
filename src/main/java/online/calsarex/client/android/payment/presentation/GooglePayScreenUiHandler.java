/*
 * Turns a click on the payment screen into an action sent to the given handler function, using a
 * UI state captured when the handler is built. Case 0 pays for the selected tariff, case 1 opens
 * the policy link, and other values open the terms link. A later state change does not reach an
 * existing handler, so a new handler must be built with the new state.
 */
package online.calsarex.client.android.payment.presentation;

import awg.feature.payment.presentation.model.TariffCardVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GooglePayScreenUiHandler implements Function0 {
    public final int classId;
    public final Function1 function;
    public final UiState state;

    /**
     * This constructor always picks the pay branch (classId 0).
     */
    public GooglePayScreenUiHandler(UiState uiState, Function1 function1) {
        this.classId = 0;
        this.state = uiState;
        this.function = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        UiState state = this.state;
        Function1 function = this.function;
        switch (i) {
            case 0:
                // selectedTariffCard is used as a list index, so it must lie within tariffCardList
                // when the click happens.
                TariffCardVO tariffCardVO = (TariffCardVO) state.tariffCardList.get(state.selectedTariffCard);
                function.invoke(new PaymentAction.PayViaGPay(tariffCardVO.productId));
                return unit;
            case 1:
                function.invoke(new PaymentAction.OpenLink(state.policyUrl));
                return unit;
            default:
                function.invoke(new PaymentAction.OpenLink(state.termsUrl));
                return unit;
        }
    }

    public GooglePayScreenUiHandler(Function1 function1, UiState uiState, int i) {
        this.classId = i;
        this.function = function1;
        this.state = uiState;
    }
}
