/*
 * Array indexed by ProductId ordinal whose values are case numbers 1 to 8, with index order
 * differing from case order.
 */
package online.calsarex.client.android.navigation;

import awg.share.product.config.ProductId;

public abstract class ProductNavigationPolicy$WhenMappings {
    // Maps ProductId ordinals to switch case numbers.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the number of ProductId constants; any slot not assigned below stays 0, which
        // matches no case.
        int[] mapping = new int[ProductId.values().length];
        try {
            // Ordinal 4 is case 1, while ordinal 0 becomes case 4 further down, so case order is
            // not ordinal order.
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
