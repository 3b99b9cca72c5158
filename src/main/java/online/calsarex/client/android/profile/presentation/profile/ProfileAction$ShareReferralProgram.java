/*
 * Stateless action with no fields; callers share the one INSTANCE instead of allocating new
 * instances.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$ShareReferralProgram extends ProfileAction {
    public static final ProfileAction$ShareReferralProgram INSTANCE = new ProfileAction$ShareReferralProgram();

    /**
     * Any instance of this class compares equal, so the check does not depend on identity.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$ShareReferralProgram);
    }

    /**
     * Constant hash code, which is valid because every instance compares equal.
     */
    @Override
    public final int hashCode() {
        return -565809345;
    }

    @Override
    public final String toString() {
        return "ShareReferralProgram";
    }
}
