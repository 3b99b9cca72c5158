/*
 * Holds two composable lambdas that are created once at class load and reused on every access.
 * Each key equals the number in its field name, and each wraps the shared lambda class with a
 * different selector of SupportWebContent, 1 or 2.
 */
package online.calsarex.client.android.support.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl lambda$606190878 = new ComposableLambdaImpl(606190878, false, new SupportWebContent(1));

    public static final ComposableLambdaImpl lambda$1944954301 = new ComposableLambdaImpl(1944954301, false, new SupportWebContent(2));
}
