/*
 * Measures the phases of an OkHttp call and, at VERBOSE level, writes one HTTP_TIMING entry when
 * the call ends or fails. The callbacks share two time marks. callStart is the base for total and
 * time-to-first-byte. phaseStart is reset when DNS, connect and TLS each begin, and read when they
 * end. Two attempt counters produce a hops value. No field is ever reset, so counters and
 * durations accumulate across calls if one instance sees several.
 */
package awg.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;

import vpn.log.LogLevel;
import vpn.log.VpnLog;
import vpn.log.VpnLogEvent;

public final class VpnLogOkHttpEventListener extends EventListener {

    public final VpnLog vpnLog;

    /**
     * Set at construction and again in callStart. total_ms and ttfb_ms are measured from it.
     */
    public long callStart;

    // Start of the current DNS / connect / TLS phase
    public long phaseStart;

    /**
     * The duration fields start as null. A phase whose callbacks never arrive leaves its field
     * null, and it is logged as null.
     */
    public Long connectMs;

    public Long dnsMs;

    public Long tlsMs;

    public Long ttfbMs;

    /**
     * Counts requestHeadersStart callbacks. Together with connectAttempts it decides hops.
     */
    public int requestAttempts;

    public int connectAttempts;

    public VpnLogOkHttpEventListener(VpnLog vpnLog) {
        this.vpnLog = vpnLog;
        // Both marks begin at construction, so durations have a base even before callStart or a
        // phase start arrives.
        long start = System.nanoTime();
        this.callStart = start;
        this.phaseStart = start;
    }

    @Override // okhttp3.EventListener
    public final void callEnd(Call call) {
        log(call, "ok", null);
    }

    @Override // okhttp3.EventListener
    public final void callFailed(Call call, IOException ioException) {
        log(call, "fail", ioException);
    }

    @Override // okhttp3.EventListener
    public final void callStart(Call call) {
        this.callStart = System.nanoTime();
    }

    @Override // okhttp3.EventListener
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Set only if secureConnectStart has not already filled it. For TLS, connect time ends
        // when the handshake starts; for plain connections it ends here. Example: connect at 0,
        // TLS start at 40, connectEnd at 120 gives connectMs 40.
        if (this.connectMs == null) {
            this.connectMs = Long.valueOf(elapsedMs(this.phaseStart));
        }
    }

    @Override // okhttp3.EventListener
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Every route attempt opens a new connect phase and counts toward hops.
        this.connectAttempts++;
        this.phaseStart = System.nanoTime();
    }

    @Override // okhttp3.EventListener
    public final void dnsEnd(Call call, String str, List list) {
        // Measured from the mark set by dnsStart. Without that reset, the duration would run from
        // an earlier phase or from construction.
        this.dnsMs = Long.valueOf(elapsedMs(this.phaseStart));
    }

    @Override // okhttp3.EventListener
    public final void dnsStart(Call call, String str) {
        this.phaseStart = System.nanoTime();
    }

    /** Whole milliseconds since the System.nanoTime mark. */
    private static long elapsedMs(long mark) {
        return (System.nanoTime() - mark) / 1_000_000L;
    }

    public final void log(Call call, String str, IOException th) {
        VpnLog vpnLog = this.vpnLog;
        // The timings are still gathered at every level; only building and writing the entry is
        // skipped.
        if (vpnLog.getLevel() != LogLevel.VERBOSE) {
            return;
        }
        // The cast requires the call to be an OkHttp RealCall. Host and path come from the
        // original request's URL.
        HttpUrl httpUrl = call.request().url();
        // hops is the larger of the two counters and is logged only when above 1. For example, 2
        // connects and 1 request give 2, while 1 and 1 give null. err is the exception's toString,
        // or null on success.
        vpnLog.verbose(VpnLogEvent.HTTP_TIMING, new Pair("host", httpUrl.host()), new Pair("path", httpUrl.encodedPath()), new Pair("hops", Math.max(this.connectAttempts, this.requestAttempts) > 1 ? Integer.valueOf(Math.max(this.connectAttempts, this.requestAttempts)) : null), new Pair("dns_ms", this.dnsMs), new Pair("connect_ms", this.connectMs), new Pair("tls_ms", this.tlsMs), new Pair("ttfb_ms", this.ttfbMs), new Pair("total_ms", Long.valueOf(elapsedMs(this.callStart))), new Pair("result", str), new Pair("err", th != null ? th.toString() : null));
    }

    @Override // okhttp3.EventListener
    public final void requestHeadersStart(Call call) {
        this.requestAttempts++;
    }

    @Override // okhttp3.EventListener
    public final void responseHeadersStart(Call call) {
        // Time to first byte runs from call start, not from the current phase mark, so it includes
        // DNS, connect and TLS.
        this.ttfbMs = Long.valueOf(elapsedMs(this.callStart));
    }

    @Override // okhttp3.EventListener
    public final void secureConnectEnd(Call call, Handshake handshake) {
        this.tlsMs = Long.valueOf(elapsedMs(this.phaseStart));
    }

    @Override // okhttp3.EventListener
    public final void secureConnectStart(Call call) {
        // Ends the TCP part of connectMs at the handshake start, then restarts phaseStart so that
        // tlsMs covers only the handshake.
        this.connectMs = Long.valueOf(elapsedMs(this.phaseStart));
        this.phaseStart = System.nanoTime();
    }
}
