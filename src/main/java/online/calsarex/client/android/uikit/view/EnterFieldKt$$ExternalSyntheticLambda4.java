/*
 * Keyboard action handler for a text field. When an IME action fires, it hides the software
 * keyboard if a controller is available, then runs the captured action. Every $r8$classId value
 * runs the same two steps, so the id does not change the outcome. The KeyboardActionRunner
 * argument is only null-checked, and Unit always comes back.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.foundation.text.KeyboardActionRunner;
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnterFieldKt$$ExternalSyntheticLambda4 implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ DelegatingSoftwareKeyboardController f$0;
    public final /* synthetic */ Function0 f$1;

    /**
     * The controller may be null; invoke tolerates that and still runs the action.
     */
    public /* synthetic */ EnterFieldKt$$ExternalSyntheticLambda4(DelegatingSoftwareKeyboardController delegatingSoftwareKeyboardController, Function0 action, int i) {
        this.$r8$classId = i;
        this.f$0 = delegatingSoftwareKeyboardController;
        this.f$1 = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 action = this.f$1;
        DelegatingSoftwareKeyboardController delegatingSoftwareKeyboardController = this.f$0;
        ((KeyboardActionRunner) obj).getClass();
        switch (i) {
            case 0:
                // Hiding comes before the action, so the keyboard is already being dismissed when
                // the action starts. A null controller just skips the hide.
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                // If action throws, the keyboard has already been hidden, Unit is not returned,
                // and the exception reaches the caller.
                action.invoke();
                return unit;
            case 1:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            case 2:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            case 3:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            case 4:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            case 5:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            case 6:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
            // Any id outside 0 to 6, negative ones included, lands here and behaves the same as
            // the numbered cases.
            default:
                if (delegatingSoftwareKeyboardController != null) {
                    delegatingSoftwareKeyboardController.hide();
                }
                action.invoke();
                return unit;
        }
    }
}
