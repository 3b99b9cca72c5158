/*
 * Holds the per-process flag and the private shared preferences file named vpn_log used for log
 * settings.
 */
package vpn.log;

import android.content.Context;
import android.content.SharedPreferences;

public final class LogLevelStore {
    public final boolean isMainProcess;
    public final SharedPreferences prefs;

    public LogLevelStore(Context context, boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
        this.prefs = context.getSharedPreferences("vpn_log", 0);
    }
}
