/*
 * Holds the app context with the power and connectivity system services, which are looked up once
 * at construction.
 */
package vpn.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

public final class DeviceContext {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final PowerManager powerManager;

    public DeviceContext(Context context) {
        this.context = context;
        Object systemService = context.getSystemService("power");
        // If the service lookup returns null or another type, the field stays null, so callers
        // must null-check before use.
        this.powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        Object systemService2 = context.getSystemService("connectivity");
        this.connectivityManager = systemService2 instanceof ConnectivityManager ? (ConnectivityManager) systemService2 : null;
    }
}
