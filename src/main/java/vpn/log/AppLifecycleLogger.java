/*
 * Logs app foreground and background transitions with how long the app spent in the previous
 * state. onStart and onStop share two timestamps: each sets its own and reads the one the other
 * set. Both append the log context's state fields after the timing pair.
 */
package vpn.log;

import android.os.Process;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public final class AppLifecycleLogger implements DefaultLifecycleObserver {
    /**
     * Stays null until the first onStop, so a null here means the process has not yet been in the
     * background.
     */
    public Long backgroundSince;
    /**
     * Set by onStart; if onStop ran before any onStart, it would still be 0 and fg_ms would equal
     * the whole elapsed realtime.
     */
    public long foregroundSince;
    public final LogContext logContext;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final VpnLog vpnLog;

    public AppLifecycleLogger(VpnLog vpnLog, LogContext logContext) {
        this.vpnLog = vpnLog;
        this.logContext = logContext;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.foregroundSince = elapsedRealtime;
        Long l = this.backgroundSince;
        // Time spent in background, or since process start on a cold launch
        Pair pair = l != null ? new Pair("bg_ms", Long.valueOf(elapsedRealtime - l.longValue())) : new Pair("cold_ms", Long.valueOf(elapsedRealtime - Process.getStartElapsedRealtime()));
        ArrayList<Pair> pairList = new ArrayList<>(2);
        pairList.add(pair);
        // The timing pair goes first and the state fields follow, so every event begins with its
        // duration.
        Collections.addAll(pairList, (Pair[]) this.logContext.stateFields().toArray(new Pair[0]));
        Pair[] pairs = pairList.toArray(new Pair[pairList.size()]);
        this.vpnLog.info(VpnLogEvent.APP_FOREGROUND, pairs);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.backgroundSince = Long.valueOf(elapsedRealtime);
        ArrayList<Pair> pairList = new ArrayList<>(2);
        // Example: onStart at 10000 ms and onStop at 25000 ms of elapsed realtime give fg_ms =
        // 15000.
        pairList.add(new Pair("fg_ms", Long.valueOf(elapsedRealtime - this.foregroundSince)));
        Collections.addAll(pairList, (Pair[]) this.logContext.stateFields().toArray(new Pair[0]));
        Pair[] pairs = pairList.toArray(new Pair[pairList.size()]);
        this.vpnLog.info(VpnLogEvent.APP_BACKGROUND, pairs);
    }
}
