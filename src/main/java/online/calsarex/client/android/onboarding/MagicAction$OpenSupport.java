package online.calsarex.client.android.onboarding;

public final class MagicAction$OpenSupport extends MagicAction {
    public static final MagicAction$OpenSupport INSTANCE = new MagicAction$OpenSupport();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof MagicAction$OpenSupport);
    }

    public int hashCode() {
        return 2062824563;
    }

    public String toString() {
        return "OpenSupport";
    }
}
