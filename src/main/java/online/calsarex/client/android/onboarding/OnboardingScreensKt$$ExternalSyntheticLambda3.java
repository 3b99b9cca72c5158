/*
 * Compose content lambda that renders one of two onboarding screens, chosen by $r8$classId: 0
 * gives SecondOnboardingScreen and any other value gives MagicCodeScreen. Both receive the stored
 * event, action callback and modifier along with the composer passed as the first argument, and
 * no parameter left to its default; the second argument is ignored.
 */
package online.calsarex.client.android.onboarding;

import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.core.Event;
import online.calsarex.client.android.uikit.compose.Updater;

public final class OnboardingScreensKt$$ExternalSyntheticLambda3 implements Function2 {
    public final int $r8$classId;
    public final Event f$0;
    public final Function1 f$1;
    public final Modifier f$2;

    /**
     * The fourth int argument is not stored; only the last one picks the screen.
     */
    public OnboardingScreensKt$$ExternalSyntheticLambda3(Event event, Function1 function1, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = event;
        this.f$1 = function1;
        this.f$2 = modifier;
    }

    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Modifier modifier = this.f$2;
        Function1 function1 = this.f$1;
        Event event = this.f$0;
        GapComposer gapComposer = (GapComposer) obj;
        switch (this.$r8$classId) {
            case 0:
                // Both branches pass the same flags value, 9 through updateChangedFlags, and
                // always return Unit.
                OnboardingScreensKt.SecondOnboardingScreen(event, function1, modifier, gapComposer, Updater.updateChangedFlags(9), 0);
                return unit;
            default:
                OnboardingScreensKt.MagicCodeScreen(event, function1, modifier, gapComposer, Updater.updateChangedFlags(9), 0);
                return unit;
        }
    }
}
