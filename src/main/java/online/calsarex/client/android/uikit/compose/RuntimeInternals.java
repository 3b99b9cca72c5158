/*
 * Runtime functions that Kotlin outside the Compose runtime cannot name (published but internal);
 * the Updater forwarder reaches them through here.
 */
package online.calsarex.client.android.uikit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

final class RuntimeInternals {
    private RuntimeInternals() {
    }

    static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The scope rememberCoroutineScope() keeps, with no extra context. */
    static CoroutineScope createCompositionCoroutineScope(Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
    }
}
