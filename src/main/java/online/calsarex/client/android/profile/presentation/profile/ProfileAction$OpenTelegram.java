/*
 * Stateless action with no payload; the shared INSTANCE is the one intended value.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$OpenTelegram extends ProfileAction {
    public static final ProfileAction$OpenTelegram INSTANCE = new ProfileAction$OpenTelegram();

    /**
     * Equality depends only on the runtime class, so any instance matches INSTANCE.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$OpenTelegram);
    }

    /**
     * Fixed hash, consistent with the class-only equality above.
     */
    @Override
    public final int hashCode() {
        return 1457041762;
    }

    @Override
    public final String toString() {
        return "OpenTelegram";
    }
}
