/*
 * Stateless support-opening action shared through INSTANCE. Every object of this class is equal to
 * every other one, which keeps the fixed hash code consistent with equals.
 */
package online.calsarex.client.android.onboarding;

public final class SecondAction$OpenSupport extends SecondAction {

    public static final SecondAction$OpenSupport INSTANCE = new SecondAction$OpenSupport();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof SecondAction$OpenSupport) ? false : true;
    }

    public final int hashCode() {
        return -364164248;
    }

    public final String toString() {
        return "OpenSupport";
    }
}
