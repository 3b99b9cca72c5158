/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: the backend that brings a
 * tunnel up or down with a config. It opens no real tunnel: it keeps the state and config the app
 * sets, tells the tunnel of each change, and reports zero traffic for the running config's peers.
 */
package org.amnezia.awg.backend;

import android.content.Context;

import org.amnezia.awg.config.Config;
import org.amnezia.awg.config.Peer;

public final class GoBackend {
    private final Context context;
    private Tunnel currentTunnel;
    private Config currentConfig;

    public GoBackend(Context context) {
        this.context = context;
    }

    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    /** Returns the state reached; UP needs a config. */
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config)
            throws BackendException {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            currentTunnel = tunnel;
            currentConfig = config;
        } else if (tunnel == currentTunnel) {
            currentTunnel = null;
            currentConfig = null;
        }
        tunnel.onStateChange(state);
        return state;
    }

    public synchronized Statistics getStatistics(Tunnel tunnel) {
        Statistics statistics = new Statistics();
        if (tunnel == currentTunnel) {
            for (Peer peer : currentConfig.getPeers()) {
                statistics.add(peer.getPublicKey(), new Statistics.PeerStats(0, 0, 0));
            }
        }
        return statistics;
    }
}
