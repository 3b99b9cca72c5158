/*
 * Declares a static Compose composition local for brand images; the factory given to its
 * constructor supplies the value when none is provided.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import vpn.demo.navigation.DemoGraph$$ExternalSyntheticLambda0;

public abstract class BrandImagesKt {

    public static final StaticProvidableCompositionLocal LocalBrandImages =
        new StaticProvidableCompositionLocal(
            new DemoGraph$$ExternalSyntheticLambda0(11));
}
