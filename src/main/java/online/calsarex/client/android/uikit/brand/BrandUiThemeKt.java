/*
 * Declares the composition local through which the brand theme reaches composables.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import vpn.demo.navigation.DemoGraphFactory;

/**
 * Compose CompositionLocal providing the brand UI theme.
 */
public abstract class BrandUiThemeKt {

    /**
     * Because the local is static, changing the provided value recomposes the whole provided
     * subtree.
     */
    public static final ProvidableCompositionLocal<BrandUiTheme> LocalBrandUiTheme =
        new StaticProvidableCompositionLocal<>(
            new DemoGraphFactory(12));
}
