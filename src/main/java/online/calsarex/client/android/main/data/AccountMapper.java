/*
 * Converts account data from two sources, the stored LoginInfo and the network LoginResponse, into
 * the same AccountInfoDomainModel. Both overloads use mapStatus to turn the raw status string into
 * a Status and keep the raw string alongside it. Both replace a missing user or email with an
 * empty string.
 */
package online.calsarex.client.android.main.data;

import awg.share.data_store.models.LoginInfo;
import awg.share.data_store.models.User;

import java.time.Instant;
import java.time.OffsetDateTime;

import online.calsarex.client.android.login.LoginResponse;
import online.calsarex.client.android.login.UserResponse;
import online.calsarex.client.android.main.domain.AccountInfoDomainModel;
import online.calsarex.client.android.main.domain.Status;

public final class AccountMapper {
    public static AccountInfoDomainModel map(LoginInfo loginInfo) {
        Instant instant;
        // A non-positive value means no paid period
        if (loginInfo.paidUntil > 0L) {
            // Here paidUntil is read as epoch seconds; for example, 0 or -1 gives a null instant.
            instant = Instant.ofEpochSecond(loginInfo.paidUntil);
        } else {
            instant = null;
        }
        String str = loginInfo.paymentLink;
        String str2 = loginInfo.publicRequestId;
        boolean z = loginInfo.isBrandNew;
        Status mapStatus = mapStatus(loginInfo.simplifiedStatus);
        String str3 = loginInfo.simplifiedStatus;
        User user = loginInfo.user;
        // A null user and a null email both end up as the empty string, so the model's email is
        // never null.
        String str4 = user != null ? user.email : null;
        if (str4 == null) {
            str4 = "";
        }
        return new AccountInfoDomainModel(instant, str, str2, z, mapStatus, str4, loginInfo.autoRenewal, str3);
    }

    /**
     * The six known status strings are matched exactly and case-sensitively. Null or anything
     * else, such as "Paid" or "expired", yields MAGIC.
     */
    public static Status mapStatus(String str) {
        if (str == null) {
            return Status.MAGIC;
        }
        switch (str) {
            case "blocked":
                return Status.BLOCKED;
            case "new":
                return Status.NEW;
            case "free":
                return Status.FREE;
            case "paid":
                return Status.PAID;
            case "trial":
                return Status.TRIAL;
            case "deleted":
                return Status.DELETED;
            default:
                return Status.MAGIC;
        }
    }

    public static AccountInfoDomainModel map(LoginResponse loginResponse) {
        Instant instant;
        String str = loginResponse.paidUntil;
        if (str != null) {
            // Here paidUntil is an ISO-8601 date-time with offset, unlike the epoch seconds in
            // LoginInfo. A malformed string throws DateTimeParseException out of map.
            instant = OffsetDateTime.parse(str).toInstant();
        } else {
            instant = null;
        }
        String str2 = loginResponse.paymentLink;
        String str3 = loginResponse.publicRequestId;
        boolean z = loginResponse.isBrandNew;
        Status mapStatus = mapStatus(loginResponse.simplifiedStatus);
        String str4 = loginResponse.simplifiedStatus;
        UserResponse userResponse = loginResponse.user;
        String str5 = userResponse != null ? userResponse.email : null;
        if (str5 == null) {
            str5 = "";
        }
        return new AccountInfoDomainModel(instant, str2, str3, z, mapStatus, str5, loginResponse.autoRenewal, str4);
    }
}
