/*
 * Subscription states; the profile mappers branch on their ordinals, so declaration order matters.
 */
package online.calsarex.client.android.profile.domain;

public enum SubscriptionStatus {
    GUEST,
    FREE,
    TRIAL,
    PREMIUM,
    EXPIRED,
    GPAY;

    SubscriptionStatus() {
    }
}
