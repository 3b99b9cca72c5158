/*
 * Picks a brand prefix from the active product configuration, or from the build flavor when no
 * configuration is loaded. It then uses Android resource lookups to find a prefixed sibling of the
 * given resource. Each name, type or package lookup that throws is caught and treated as absent,
 * and the original id is returned in that case. Names that are already branded are left alone, so
 * resolving an id twice gives the same answer.
 */
package online.calsarex.client.android.uikit.strings;

import android.content.res.Resources;

import awg.share.product.config.ActiveProductConfigProvider;
import awg.share.product.config.KnownProducts;
import awg.share.product.config.LoginType;
import awg.share.product.config.ProductConfig;
import awg.share.product.config.ProductId;
import awg.share.product.config.ProductIdentity;

import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import one.golos.client.android.R;

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider;
import online.calsarex.client.android.uikit.brand.BrandUiRegistry;

/**
 * Resolves a resource id at runtime, swapping in a brand-specific variant
 * named {@code <prefix>_<entryName>} when the active product is in
 * {@link BrandUiRegistry#targetProductIds} and such a resource exists.
 * Otherwise the original id is returned.
 */
public final class ProductStringResolverImpl {

    public final ActiveProductConfigProvider activeProductConfigProvider;
    /**
     * Maps product ids to their resource-name prefix. A target product missing from this map gets
     * a null prefix and no swap.
     */
    public final Map prefixByProductId;

    public ProductStringResolverImpl(ActiveProductConfigProvider activeProductConfigProvider,
                                     KnownProducts productIds) {
        this.activeProductConfigProvider = activeProductConfigProvider;
        this.prefixByProductId = MapsKt.mapOf(
            new Pair(ProductId.SOTKA, "brand_sotka"),
            new Pair(ProductId.UBOOST, "brand_uboost"),
            new Pair(ProductId.NARUZHU, "brand_naruzhu")
        );
    }

    /**
     * Returns a prefix only for known products that are also listed as brand targets. Unknown
     * flavors and any other identity get null.
     */
    public final String prefixFor(ProductIdentity identity) {
        if (identity instanceof ProductIdentity.Known) {
            ProductId id = ((ProductIdentity.Known) identity).id;
            return BrandUiRegistry.targetProductIds.contains(id)
                ? (String) this.prefixByProductId.get(id)
                : null;
        }
        if (identity instanceof ProductIdentity.UnknownFlavor) {
            return null;
        }
        return null;
    }

    public final int resolve(Resources resources, int resId) {
        Object entryNameResult;
        // The provider must be an ActiveAppConfigProvider, because it is cast directly.
        ProductConfig config = ((ActiveAppConfigProvider) this.activeProductConfigProvider).getProductConfig();
        // Static AWG configs never get a brand prefix
        String prefix_impl = config == null
            ? prefixFor(KnownProducts.byFlavor())
            : (config.loginType instanceof LoginType.StaticAwgConfig) ? null : prefixFor(config.identity);
        if (prefix_impl != null) {
            try {
                // Throws for ids that don't exist. The catch turns the exception into a failure
                // marker, which the next check replaces with null.
                entryNameResult = resources.getResourceEntryName(resId);
            } catch (Throwable th) {
                entryNameResult = new Result.Failure(th);
            }
            if (entryNameResult instanceof Result.Failure) {
                entryNameResult = null;
            }
            String orig = (String) entryNameResult;
            // Every prefix starts with brand_, so a name that was already swapped, such as
            // brand_sotka_title, is returned unchanged instead of gaining a second prefix. The
            // check is case-sensitive.
            if (orig != null && !StringsKt.startsWith(orig, "brand_", false)) {
                Object typeResult;
                try {
                    typeResult = resources.getResourceTypeName(resId);
                } catch (Throwable th3) {
                    typeResult = new Result.Failure(th3);
                }
                Object typeName2 = !(typeResult instanceof Result.Failure) ? typeResult : null;
                String resType = (String) typeName2;
                if (resType != null) {
                    Object packageResult;
                    try {
                        // The package comes from the app's own app_label string, so variants are
                        // always searched in the app package, even when resId belongs to a
                        // library.
                        packageResult = resources.getResourcePackageName(R.string.app_label);
                    } catch (Throwable th2) {
                        packageResult = new Result.Failure(th2);
                    }
                    Object pkgResult = !(packageResult instanceof Result.Failure) ? packageResult : null;
                    String candidate = (String) pkgResult;
                    if (candidate != null) {
                        // For example, prefix brand_uboost with entry name title and type string
                        // looks up brand_uboost_title of type string. getIdentifier returns 0 when
                        // no such resource exists.
                        int target = resources.getIdentifier(prefix_impl + "_" + orig, resType, candidate);
                        if (target != 0) {
                            return target;
                        }
                        return resId;
                    }
                    return resId;
                }
                return resId;
            }
            return resId;
        }
        return resId;
    }

}
