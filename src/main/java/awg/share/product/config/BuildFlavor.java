/*
 * Value type pairing the fixed "golos" flavor with a product id. Equality uses only the id.
 */
package awg.share.product.config;

public final class BuildFlavor {
    public final ProductId productId;

    public BuildFlavor(ProductId productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BuildFlavor) {
                BuildFlavor buildFlavor = (BuildFlavor) obj;
                // Uses reference comparison, which matches value equality only if ProductId is an
                // enum or has one instance per value.
                if (this.productId == buildFlavor.productId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.productId.hashCode() * 31 + 98536808;
    }

    @Override
    public final String toString() {
        return "BuildFlavor(productId=" + this.productId + ", flavorName=golos)";
    }
}
