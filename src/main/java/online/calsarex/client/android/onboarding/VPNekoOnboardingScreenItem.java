/*
 * Describes one onboarding page by its image, title and message resource IDs, plus a fixed
 * next-button label. Equality and hashing use exactly those three int fields.
 */
package online.calsarex.client.android.onboarding;

import one.golos.client.android.R;

public final class VPNekoOnboardingScreenItem implements CommonOnboardingScreenItem {
    public final int imageRes;
    public final int messageRes;
    public final int titleRes;

    /**
     * Arguments come in image, title, message order, unlike the field declarations, so callers
     * must pass the title before the message.
     */
    public VPNekoOnboardingScreenItem(int imageRes, int titleRes, int messageRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VPNekoOnboardingScreenItem)) {
            return false;
        }
        VPNekoOnboardingScreenItem vPNekoOnboardingScreenItem = (VPNekoOnboardingScreenItem) obj;
        return this.imageRes == vPNekoOnboardingScreenItem.imageRes && this.titleRes == vPNekoOnboardingScreenItem.titleRes && this.messageRes == vPNekoOnboardingScreenItem.messageRes;
    }

    public final int hashCode() {
        // Starts from Integer.hashCode(imageRes) * 31, so imageRes 1 gives 31. It then mixes in
        // titleRes and messageRes and adds the constant next-label ID, so items with equal fields
        // hash equally.
        return Integer.hashCode(R.string.onboarding_button_next_label) + (((Integer.hashCode(this.imageRes) * 31 + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.messageRes)) * 31);
    }

    public final String toString() {
        int image = this.imageRes;
        int title = this.titleRes;
        int message = this.messageRes;
        // The message and a fixed button-label number follow the first two labelled values.
        return "VPNekoOnboardingScreenItem(imageRes=" + image + ", titleRes=" + title + ", messageRes=" + message + ", buttonLabelRes=2131886618)";
    }
}
