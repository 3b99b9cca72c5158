/*
 * The box measure policy of the hand-driven Compose files, reached as
 * BoxKt.maybeCachedBoxMeasurePolicy; forwards to the foundation-layout function, which Kotlin
 * outside that library cannot name.
 */
package online.calsarex.client.android.uikit.compose;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
