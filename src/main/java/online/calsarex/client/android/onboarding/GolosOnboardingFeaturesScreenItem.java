/*
 * Describes a Golos onboarding screen whose only varying content is a list of features; its image,
 * title and button label are fixed resources. Equality depends on the features list alone, and the
 * hash and text form fold the fixed resources in beside it.
 */
package online.calsarex.client.android.onboarding;

import java.util.List;

import one.golos.client.android.R;

public final class GolosOnboardingFeaturesScreenItem implements CommonOnboardingScreenItem {
    /**
     * Stored as passed; equals calls its equals, so it must not be null.
     */
    public final List<Integer> features;

    public GolosOnboardingFeaturesScreenItem(List<Integer> list) {
        this.features = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GolosOnboardingFeaturesScreenItem)) {
            return false;
        }
        GolosOnboardingFeaturesScreenItem golosOnboardingFeaturesScreenItem = (GolosOnboardingFeaturesScreenItem) obj;
        if (!this.features.equals(golosOnboardingFeaturesScreenItem.features)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Only features varies between instances; the drawable, title and button label ids are the
        // same constant inputs on every call.
        return Integer.hashCode(R.string.golos_onboarding_page_2_button_label) + (((Integer.hashCode(R.drawable.brand_onboarding2_golos) * 31 + Integer.hashCode(R.string.golos_onboarding_page_2_title)) * 31 + this.features.hashCode()) * 31);
    }

    public final String toString() {
        // The resource values are written as literal numbers here, while hashCode reads them from
        // R.
        return "GolosOnboardingFeaturesScreenItem(imageRes=2131230903, titleRes=2131886316, features=" + this.features + ", buttonLabelRes=2131886311)";
    }
}
