/*
 * Turns a screen click into one or more actions sent to the given handler function, choosing the
 * action by the integer fixed at construction. Case 0 asks for the Google Pay products and then
 * the hybrid status, case 1 asks to restore a purchase, and any other value sends a profile retry
 * action. The billing client is read from the activity at click time, not when the handler is
 * built.
 */
package online.calsarex.client.android.payment.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.SingleActivity;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$OnRetryClick;

public final class GooglePayScreenClickHandler implements Function0 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 falls into the retry branch.
     */
    public final int classId;
    public final Function1 function;
    public final SingleActivity activity;

    public GooglePayScreenClickHandler(Function1 function1, SingleActivity singleActivity, int i) {
        this.classId = i;
        this.function = function1;
        this.activity = singleActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        SingleActivity activity = this.activity;
        Function1 function = this.function;
        switch (i) {
            case 0:
                // The product load is sent before the hybrid status check, and each action fetches
                // the billing client from the activity separately.
                function.invoke(new PaymentAction.LoadGPayProducts(activity.getBillingClient()));
                function.invoke(new PaymentAction.CheckHybridStatus(activity.getBillingClient()));
                return unit;
            case 1:
                function.invoke(new PaymentAction.RestorePurchase(activity.getBillingClient()));
                return unit;
            default:
                function.invoke(new ProfileAction$OnRetryClick(activity));
                return unit;
        }
    }
}
