/*
 * Holds two composable lambdas that are created once at class load and reused on every access.
 * Each key equals the number in its field name, and each wraps the shared lambda class with a
 * different selector, 1 or 2.
 */
package online.calsarex.client.android.support.navigation;

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt$$ExternalSyntheticLambda1;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl lambda$606190878 = new ComposableLambdaImpl(606190878, new PlatformSelectionBehaviors_androidKt$$ExternalSyntheticLambda1(1), false);

    public static final ComposableLambdaImpl lambda$1944954301 = new ComposableLambdaImpl(1944954301, new PlatformSelectionBehaviors_androidKt$$ExternalSyntheticLambda1(2), false);
}
