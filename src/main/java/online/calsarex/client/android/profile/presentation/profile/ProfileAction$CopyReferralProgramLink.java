/*
 * Stateless action for copying the referral link, held as one INSTANCE that carries no data.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$CopyReferralProgramLink extends ProfileAction {
    public static final ProfileAction$CopyReferralProgramLink INSTANCE = new ProfileAction$CopyReferralProgramLink();

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$CopyReferralProgramLink);
    }

    /**
     * Fixed hash code, which stays consistent with equals because every instance of this class
     * compares equal.
     */
    @Override
    public final int hashCode() {
        return -1438920011;
    }

    @Override
    public final String toString() {
        return "CopyReferralProgramLink";
    }
}
