/*
 * Resolves the "golos" flavor to a product identity and wraps that product's default config.
 */
package awg.share.product.config;

public final class AppConfigFactory {
    public final AppConfig build() {
        ProductIdentity resolve = KnownProducts.resolve("golos", "golos", KnownProductsKt.idByFlavor);
        return new AppConfig(KnownProducts.defaultConfig(resolve));
    }
}
