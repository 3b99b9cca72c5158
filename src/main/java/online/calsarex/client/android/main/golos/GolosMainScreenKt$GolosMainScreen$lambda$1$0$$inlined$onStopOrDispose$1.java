/*
 * Supplies a lifecycle stop-or-dispose result whose effect body is empty, so nothing runs when the
 * effect stops or is disposed. Every instance behaves the same whatever classId it was built with.
 */
package online.calsarex.client.android.main.golos;

import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

public final class GolosMainScreenKt$GolosMainScreen$lambda$1$0$$inlined$onStopOrDispose$1 implements LifecycleStopOrDisposeEffectResult {
    public final int classId;

    public GolosMainScreenKt$GolosMainScreen$lambda$1$0$$inlined$onStopOrDispose$1(int i) {
        this.classId = i;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        // Nothing to release on stop or dispose.
    }

    private final void stopOrDisposeEffectOne() {
    }

    private final void stopOrDisposeEffectTwo() {
    }

    private final void stopOrDisposeEffectThree() {
    }
}
