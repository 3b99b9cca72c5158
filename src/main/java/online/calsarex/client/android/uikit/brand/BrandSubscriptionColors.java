/*
 * Holds one packed Compose color per subscription state as an immutable value. Equality, hashing
 * and the text form are defined over the four fields in declaration order.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.ui.graphics.Color;

/**
 * Brand colors for each subscription state: guest, premium, trial and expired.
 */
public final class BrandSubscriptionColors {

    /**
     * These are packed Compose Color values; read them back as Color, not as ARGB ints.
     */
    public final long guest;
    public final long premium;
    public final long trial;
    public final long expired;

    public BrandSubscriptionColors(
        long guest,
        long premium,
        long trial,
        long expired) {
        this.guest = guest;
        this.premium = premium;
        this.trial = trial;
        this.expired = expired;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrandSubscriptionColors)) return false;
        BrandSubscriptionColors rhs = (BrandSubscriptionColors) other;
        // Each state's color is compared with Color equality, and the first mismatch ends the
        // check.
        if (!Color.equals_impl0(this.guest, rhs.guest)) return false;
        if (!Color.equals_impl0(this.premium, rhs.premium)) return false;
        if (!Color.equals_impl0(this.trial, rhs.trial)) return false;
        if (!Color.equals_impl0(this.expired, rhs.expired)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals over the same four longs. For example, hashes of 1, 0, 0 and 0 for guest
        // through expired give 1*31^3 = 29791.
        int hash = Long.hashCode(this.guest);
        hash = 31 * hash + Long.hashCode(this.premium);
        hash = 31 * hash + Long.hashCode(this.trial);
        hash = 31 * hash + Long.hashCode(this.expired);
        return hash;
    }

    @Override
    public String toString() {
        return "BrandSubscriptionColors("
            + "guest=" + Color.toString_impl(this.guest) + ", "
            + "premium=" + Color.toString_impl(this.premium) + ", "
            + "trial=" + Color.toString_impl(this.trial) + ", "
            + "expired=" + Color.toString_impl(this.expired)
            + ")";
    }
}
