/*
 * Holds the subtitle list for a login onboarding page whose title, info box and button texts are
 * fixed string resources. Two items are therefore equal, or not, by their subtitles alone.
 */
package online.calsarex.client.android.onboarding;

import java.util.List;

import one.golos.client.android.R;

public final class PeremenOnboardingScreenItemWithLogin implements CommonOnboardingScreenItem {

    public final List<Integer> subtitles;

    /**
     * The list is stored as given. equals calls subtitles.equals, so a null list makes equals
     * throw a NullPointerException.
     */
    public PeremenOnboardingScreenItemWithLogin(List<Integer> list) {
        this.subtitles = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeremenOnboardingScreenItemWithLogin)) {
            return false;
        }
        List list = ((PeremenOnboardingScreenItemWithLogin) obj).subtitles;
        return subtitles.equals(list);
    }

    public final int hashCode() {
        // Folds the constant resource IDs and the subtitles hash with multiplier 31. Because the IDs never vary, items with equal subtitles hash alike,
        // matching equals.
        return Integer.hashCode(R.string.peremen_onboarding_page_3_button_later) + (((((Integer.hashCode(R.string.peremen_onboarding_page_3_title) * 31 + this.subtitles.hashCode()) * 31 + Integer.hashCode(R.string.peremen_onboarding_page_3_infobox_title)) * 31 + Integer.hashCode(R.string.peremen_onboarding_page_3_infobox_message)) * 31 + Integer.hashCode(R.string.peremen_onboarding_page_3_button_premium)) * 31);
    }

    public final String toString() {
        // Every field except subtitles is printed as a fixed number written into the string.
        return "PeremenOnboardingScreenItemWithLogin(titleRes=2131886669, subtitles=" + this.subtitles + ", infoBoxTitleRes=2131886668, infoBoxMessageRes=2131886667, buttonLabelLoginRes=2131886662, buttonLabelLoginAsGuestRes=2131886661)";
    }
}
