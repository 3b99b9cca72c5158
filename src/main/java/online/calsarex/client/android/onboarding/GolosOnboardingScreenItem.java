/*
 * Describes a fixed first Golos onboarding screen with no fields: image, title, message and button
 * label all come from constant resources. Any two instances are equal, and hashCode and toString
 * use only those constants, so every instance has the same hash and text.
 */
package online.calsarex.client.android.onboarding;

import one.golos.client.android.R;

public final class GolosOnboardingScreenItem implements CommonOnboardingScreenItem {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GolosOnboardingScreenItem)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(R.string.golos_onboarding_page_1_button_label) + (((Integer.hashCode(R.drawable.brand_onboarding1_golos) * 31 + Integer.hashCode(R.string.golos_onboarding_page_1_title)) * 31 + Integer.hashCode(R.string.golos_onboarding_page_1_message)) * 31);
    }

    public final String toString() {
        return "GolosOnboardingScreenItem(imageRes=2131230900, titleRes=2131886310, messageRes=2131886309, buttonLabelRes=2131886308)";
    }
}
