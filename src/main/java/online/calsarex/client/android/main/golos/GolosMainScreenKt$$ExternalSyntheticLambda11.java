/*
 * Builds a no-argument callback that, when invoked, forwards MainAction$NavigateToPayment.INSTANCE
 * to the captured action handler only if the captured CommonMainState has isPaywallEnabled set;
 * both classId branches run that same check and both return Unit.INSTANCE.
 */
package online.calsarex.client.android.main.golos;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.main.CommonMainState;
import online.calsarex.client.android.main.presentation.base.MainAction;

public final class GolosMainScreenKt$$ExternalSyntheticLambda11 implements Function0 {
    public final int classId;
    public final CommonMainState state;
    public final Function1 function;

    public GolosMainScreenKt$$ExternalSyntheticLambda11(CommonMainState commonMainState, Function1 function1, int i) {
        this.classId = i;
        this.state = commonMainState;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 function1 = this.function;
        MainAction.NavigateToPayment mainAction$NavigateToPayment = MainAction.NavigateToPayment.INSTANCE;
        CommonMainState commonMainState = this.state;
        // classId 0 and every other value behave alike, and isPaywallEnabled is read from the
        // captured state object each time invoke runs.
        switch (this.classId) {
            case 0:
                // With the flag false nothing is sent, yet the result is still Unit, so the caller
                // cannot tell whether navigation was requested.
                if (commonMainState.isPaywallEnabled()) {
                    function1.invoke(mainAction$NavigateToPayment);
                }
                return Unit.INSTANCE;
            default:
                if (commonMainState.isPaywallEnabled()) {
                    function1.invoke(mainAction$NavigateToPayment);
                }
                return Unit.INSTANCE;
        }
    }
}
