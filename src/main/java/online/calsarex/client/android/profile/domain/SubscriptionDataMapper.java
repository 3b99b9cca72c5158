/*
 * Builds the subscription card content for a status: title, message, optional button label, plus
 * the passed day count and date text. Branches follow SubscriptionStatus ordinals, and an
 * unmatched ordinal throws NoWhenBranchMatchedException.
 */
package online.calsarex.client.android.profile.domain;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import one.golos.client.android.R;


public final class SubscriptionDataMapper {
    public static SubscriptionData getSubscriptionData(SubscriptionStatus subscriptionStatus, int i, String str, boolean z) {
        // Both button labels are built up front, and each branch picks one or neither.
        Integer extendButtonLabel = Integer.valueOf(R.string.profile_extend_subscription_button_label);
        Integer chooseButtonLabel = Integer.valueOf(R.string.profile_choose_subscription_button_label);

        switch (subscriptionStatus.ordinal()) {
            case 0:
                ProfileText.Resource title = new ProfileText.Resource(R.string.profile_purchase_subscription_title);
                ProfileText.Resource message = new ProfileText.Resource(R.string.profile_purchase_subscription_message);
                // The guest card offers to choose a subscription and keeps the caller's i and str.
                return new SubscriptionData(i, str, title, message, chooseButtonLabel, false);
            case 1:
                // The free card ignores i and str, passing 0 and an empty date, and has no button label.
                return new SubscriptionData(0, "", new ProfileText.Resource(R.string.profile_status_free_label), new ProfileText.Resource(R.string.profile_free_access_message), null, false);
            case 2:
                ProfileText.Resource extendTitle = new ProfileText.Resource(R.string.profile_extend_subscription_title);
                ProfileText.Resource extendMessage = new ProfileText.Resource(R.string.profile_extend_subscription_message);
                return new SubscriptionData(i, str, extendTitle, extendMessage, chooseButtonLabel, false);
            case 3:
                // The premium card's title is a plural built from i, and its message formats the
                // date text str through a one-element argument list.
                ProfileText.Resource validDateMessage = new ProfileText.Resource(R.string.main_subscription_valid_date_label, CollectionsKt.listOf((Object) str));
                ProfileTextPlural days = new ProfileTextPlural(i);
                return new SubscriptionData(i, str, days, validDateMessage, extendButtonLabel, false);
            case 4:
                ProfileText expiredTitle = new ProfileText.Resource(R.string.profile_expired_title);
                ProfileText.Resource expiredMessage = new ProfileText.Resource(R.string.profile_expired_message);
                // The expired card passes the caller's flag z where the other branches pass false.
                return new SubscriptionData(i, str, expiredTitle, expiredMessage, chooseButtonLabel, z);
            case 5:
                ProfileText.Resource gpayTitle = new ProfileText.Resource(R.string.profile_gpay_subscription_title);
                ProfileText.Resource gpayMessage = new ProfileText.Resource(R.string.profile_gpay_subscription_message);
                // GPAY uses the extend button label, like premium, with its own title and message.
                return new SubscriptionData(i, str, gpayTitle, gpayMessage, extendButtonLabel, false);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
