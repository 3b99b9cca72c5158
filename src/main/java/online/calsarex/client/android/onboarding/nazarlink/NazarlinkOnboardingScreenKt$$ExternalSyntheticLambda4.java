/*
 * Captures four ints, a focus requester and a callback, and when invoked with a composer renders
 * one nazarlink onboarding page through NazarlinkOnboardingScreenKt.PageContent. Holding them lets
 * the same call be repeated with identical inputs.
 */
package online.calsarex.client.android.onboarding.nazarlink;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NazarlinkOnboardingScreenKt$$ExternalSyntheticLambda4 implements Function2 {

    public final FocusRequester focusRequester;

    public final Function0 callback;

    public final int value0;

    public final int value1;

    public final int value2;

    public final int value3;

    public NazarlinkOnboardingScreenKt$$ExternalSyntheticLambda4(int value0, int value1, int value2,
                                      int value3, FocusRequester focusRequester,
                                      Function0 callback, int flags) {
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.focusRequester = focusRequester;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        GapComposer $composer;

        $composer = (GapComposer) p1;
        ((Integer)p2).getClass();
        Unit unit = Unit.INSTANCE;
        // The changed flags passed on come from Updater.updateChangedFlags(1), not from the
        // caller's argument.
        int $dirty = Updater.updateChangedFlags(1);
        NazarlinkOnboardingScreenKt.PageContent(this.value0, this.value1, this.value2, this.value3, this.focusRequester, this.callback, $composer, $dirty);
        return unit;
    }
}
