/*
 * Array indexed by ConnectionState ordinal whose values are the case numbers 1 to 3 of the
 * VPNeko main screen's switch on the connection state (disconnected, connecting, connected), for
 * the Java callers: Kotlin's own VPNekoMainScreenKt$WhenMappings is synthetic, so Java cannot name it.
 */
package online.calsarex.client.android.main.vpneko;

import online.calsarex.client.android.main.presentation.base.ConnectionState;

public abstract class VPNekoMainScreenWhenMappings {
    // Maps ConnectionState ordinals to switch case numbers.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ConnectionState.values().length];
        try {
            mapping[ConnectionState.DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConnectionState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConnectionState.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
