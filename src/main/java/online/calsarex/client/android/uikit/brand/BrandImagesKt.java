/*
 * Declares a static Compose composition local for brand images; the factory given to its
 * constructor supplies the value when none is provided.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import vpn.demo.navigation.DemoGraphFactory;

public abstract class BrandImagesKt {

    public static final ProvidableCompositionLocal<BrandImages> LocalBrandImages =
        new StaticProvidableCompositionLocal<>(
            new DemoGraphFactory(11));
}
