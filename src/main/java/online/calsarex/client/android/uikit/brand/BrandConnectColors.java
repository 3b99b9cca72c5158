/*
 * Bundles four Compose colors, stored as packed long values, into an immutable holder. Equality,
 * hashing and the text form all walk the same four fields in the same order, so holders built from
 * equal colors compare equal and hash alike.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.ui.graphics.Color;

/**
 * Brand colors of the connect button states.
 */
public final class BrandConnectColors {

    /**
     * Each field holds a packed Compose Color value, not a plain ARGB int.
     */
    public final long connected;
    public final long disconnected;
    public final long disabled;
    public final long loaderTint;

    public BrandConnectColors(
        long connected,
        long disconnected,
        long disabled,
        long loaderTint) {
        this.connected = connected;
        this.disconnected = disconnected;
        this.disabled = disabled;
        this.loaderTint = loaderTint;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrandConnectColors)) return false;
        BrandConnectColors rhs = (BrandConnectColors) other;
        // Each field is compared with Color equality on the packed longs, and the check stops at
        // the first field that differs.
        if (!Color.equals_impl0(this.connected, rhs.connected)) return false;
        if (!Color.equals_impl0(this.disconnected, rhs.disconnected)) return false;
        if (!Color.equals_impl0(this.disabled, rhs.disabled)) return false;
        if (!Color.equals_impl0(this.loaderTint, rhs.loaderTint)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same longs that equals compares. For example, if
        // connected hashed to 1 and the other three to 0, the result is 1*31*31*31 = 29791.
        int hash = Long.hashCode(this.connected);
        hash = 31 * hash + Long.hashCode(this.disconnected);
        hash = 31 * hash + Long.hashCode(this.disabled);
        hash = 31 * hash + Long.hashCode(this.loaderTint);
        return hash;
    }

    @Override
    public String toString() {
        return "BrandConnectColors("
            + "connected=" + Color.toString_impl(this.connected) + ", "
            + "disconnected=" + Color.toString_impl(this.disconnected) + ", "
            + "disabled=" + Color.toString_impl(this.disabled) + ", "
            + "loaderTint=" + Color.toString_impl(this.loaderTint)
            + ")";
    }
}
