/*
 * Describes a profile screen's styling as seven packed Compose colors, two display flags and two
 * sets of items to hide. The class is an immutable holder whose equality, hashing and text form
 * all walk the eleven fields in declaration order. Colors compare through Color equality, flags by
 * value and the sets through their own equals, so two styles are equal only when every field
 * matches.
 */
package online.calsarex.client.android.uikit.brand;

import androidx.compose.ui.graphics.Color;

import java.util.Set;

public final class BrandProfileStyle {

    /**
     * This field and the next six hold packed Compose Color values rather than ARGB ints.
     */
    public final long background;

    public final long name;

    public final long menuContent;

    public final long cardContainer;

    public final long cardTitle;

    public final long cardMessage;

    public final long cardButtonText;

    /**
     * These are plain flags, and they take part in equals and hashCode like the colors do.
     */
    public final boolean showFooter;

    public final boolean showTitle;
    /**
     * Both sets must be non-null, because equals and hashCode call methods on them directly. Set
     * equality ignores element order.
     */
    public final Set hiddenMenuItems;
    public final Set hiddenSettingsItems;

    /**
     * The set references are stored without copying, so mutating a passed set afterward changes
     * this style's hash and equality.
     */
    public BrandProfileStyle(
        long background,
        long name,
        long menuContent,
        long cardContainer,
        long cardTitle,
        long cardMessage,
        long cardButtonText,
        boolean showFooter,
        boolean showTitle,
        Set hiddenMenuItems,
        Set hiddenSettingsItems) {
        this.background = background;
        this.name = name;
        this.menuContent = menuContent;
        this.cardContainer = cardContainer;
        this.cardTitle = cardTitle;
        this.cardMessage = cardMessage;
        this.cardButtonText = cardButtonText;
        this.showFooter = showFooter;
        this.showTitle = showTitle;
        this.hiddenMenuItems = hiddenMenuItems;
        this.hiddenSettingsItems = hiddenSettingsItems;
    }

    /**
     * Compares the colors first, then the flags, then the sets, and returns false at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrandProfileStyle)) return false;
        BrandProfileStyle rhs = (BrandProfileStyle) other;
        if (!Color.equals_impl0(this.background, rhs.background)) return false;
        if (!Color.equals_impl0(this.name, rhs.name)) return false;
        if (!Color.equals_impl0(this.menuContent, rhs.menuContent)) return false;
        if (!Color.equals_impl0(this.cardContainer, rhs.cardContainer)) return false;
        if (!Color.equals_impl0(this.cardTitle, rhs.cardTitle)) return false;
        if (!Color.equals_impl0(this.cardMessage, rhs.cardMessage)) return false;
        if (!Color.equals_impl0(this.cardButtonText, rhs.cardButtonText)) return false;
        if (this.showFooter != rhs.showFooter) return false;
        if (this.showTitle != rhs.showTitle) return false;
        if (!this.hiddenMenuItems.equals(rhs.hiddenMenuItems)) return false;
        if (!this.hiddenSettingsItems.equals(rhs.hiddenSettingsItems)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds every field with multiplier 31, using the same fields that equals checks, so equal
        // styles hash alike. Per Boolean.hashCode, a true flag contributes 1231 and a false one
        // 1237.
        int hash = Long.hashCode(this.background);
        hash = 31 * hash + Long.hashCode(this.name);
        hash = 31 * hash + Long.hashCode(this.menuContent);
        hash = 31 * hash + Long.hashCode(this.cardContainer);
        hash = 31 * hash + Long.hashCode(this.cardTitle);
        hash = 31 * hash + Long.hashCode(this.cardMessage);
        hash = 31 * hash + Long.hashCode(this.cardButtonText);
        hash = 31 * hash + Boolean.hashCode(this.showFooter);
        hash = 31 * hash + Boolean.hashCode(this.showTitle);
        hash = 31 * hash + this.hiddenMenuItems.hashCode();
        hash = 31 * hash + this.hiddenSettingsItems.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Colors are printed through Color formatting and the sets through their own toString.
        return "BrandProfileStyle("
            + "background=" + Color.toString_impl(this.background) + ", "
            + "name=" + Color.toString_impl(this.name) + ", "
            + "menuContent=" + Color.toString_impl(this.menuContent) + ", "
            + "cardContainer=" + Color.toString_impl(this.cardContainer) + ", "
            + "cardTitle=" + Color.toString_impl(this.cardTitle) + ", "
            + "cardMessage=" + Color.toString_impl(this.cardMessage) + ", "
            + "cardButtonText=" + Color.toString_impl(this.cardButtonText) + ", "
            + "showFooter=" + this.showFooter + ", "
            + "showTitle=" + this.showTitle + ", "
            + "hiddenMenuItems=" + this.hiddenMenuItems + ", "
            + "hiddenSettingsItems=" + this.hiddenSettingsItems
            + ")";
    }
}
