/*
 * Click handler for the email screen. It builds a navigate-to-code action from the captured
 * state's email and invite code and passes it to the onAction callback.
 */
package online.calsarex.client.android.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class EnterEmailScreenKt$$ExternalSyntheticLambda3 implements Function0 {
    public final int $r8$classId;
    public final Function1 onAction;
    public final EnterEmailState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every classId, including values outside 0 to 4, takes the same path, so the id never
        // changes the outcome.
        switch (this.$r8$classId) {
            case 0:
                // Reads the fields when invoke runs, from the state object captured at
                // construction; a handler kept across state updates still reads that same original
                // object.
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
            case 1:
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
            case 2:
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
            case 3:
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
            case 4:
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(new EnterEmailAction.NavToCode(this.state.email, this.state.inviteCode));
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the callback and state that invoke uses. classId only selects a branch, and every
     * branch behaves alike.
     */
    public /* synthetic */ EnterEmailScreenKt$$ExternalSyntheticLambda3(Function1 onAction, EnterEmailState state, int classId) {
        this.$r8$classId = classId;
        this.onAction = onAction;
        this.state = state;
    }
}
