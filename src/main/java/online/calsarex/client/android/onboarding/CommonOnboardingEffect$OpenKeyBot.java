/*
 * Stateless singleton VpnnEffect: every instance compares equal, hashes to one fixed constant and
 * prints as "OpenKeyBot", so it can be matched by equals or against INSTANCE.
 */
package online.calsarex.client.android.onboarding;

import vpn.base.presentation.VpnnEffect;

public final class CommonOnboardingEffect$OpenKeyBot implements VpnnEffect {
    public static final CommonOnboardingEffect$OpenKeyBot INSTANCE = new CommonOnboardingEffect$OpenKeyBot();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CommonOnboardingEffect$OpenKeyBot);
    }

    public int hashCode() {
        return 807570178;
    }

    public String toString() {
        return "OpenKeyBot";
    }
}
