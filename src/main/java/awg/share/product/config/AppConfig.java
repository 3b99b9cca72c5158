/*
 * Value holder for the active product configuration, with equality and hashing based only on the
 * product.
 */
package awg.share.product.config;

public final class AppConfig {
    public final ProductConfig product;

    public AppConfig(ProductConfig productConfig) {
        this.product = productConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) obj;
                if (this.product.equals(appConfig.product)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The build flavor is fixed rather than stored, so only the product changes the hash, and
        // equal configs always hash equally.
        return this.product.hashCode() * 31 + 98536808;
    }

    @Override
    public final String toString() {
        return "AppConfig(product=" + this.product + ", buildFlavor=golos)";
    }
}
