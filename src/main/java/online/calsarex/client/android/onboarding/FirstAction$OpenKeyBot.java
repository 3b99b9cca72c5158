/*
 * Stateless singleton FirstAction: all instances are equal, share one fixed hash code and print as
 * "OpenKeyBot", so it serves as a plain marker value.
 */
package online.calsarex.client.android.onboarding;

public final class FirstAction$OpenKeyBot extends FirstAction {
    public static final FirstAction$OpenKeyBot INSTANCE = new FirstAction$OpenKeyBot();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof FirstAction$OpenKeyBot);
    }

    public int hashCode() {
        return -257123551;
    }

    public String toString() {
        return "OpenKeyBot";
    }
}
