/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: traffic counters of a
 * tunnel, per peer. The stand-in moves no traffic, so every counter stays zero.
 */
package org.amnezia.awg.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.amnezia.awg.crypto.Key;

public final class Statistics {
    private final Map<Key, PeerStats> stats = new LinkedHashMap<>();

    void add(Key key, PeerStats peerStats) {
        stats.put(key, peerStats);
    }

    public Key[] peers() {
        return stats.keySet().toArray(new Key[0]);
    }

    public PeerStats peer(Key key) {
        return stats.get(key);
    }

    public long totalRx() {
        long rx = 0;
        for (PeerStats s : stats.values()) rx += s.getRxBytes();
        return rx;
    }

    public long totalTx() {
        long tx = 0;
        for (PeerStats s : stats.values()) tx += s.getTxBytes();
        return tx;
    }

    public static final class PeerStats {
        private final long rxBytes;
        private final long txBytes;
        private final long latestHandshakeEpochMillis;

        PeerStats(long rxBytes, long txBytes, long latestHandshakeEpochMillis) {
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
            this.latestHandshakeEpochMillis = latestHandshakeEpochMillis;
        }

        public long getRxBytes() {
            return rxBytes;
        }

        public long getTxBytes() {
            return txBytes;
        }

        /** 0 when no handshake has happened. */
        public long getLatestHandshakeEpochMillis() {
            return latestHandshakeEpochMillis;
        }
    }
}
