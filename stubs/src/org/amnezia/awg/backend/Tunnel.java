/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: the tunnel the app hands
 * to GoBackend, told of each state change.
 */
package org.amnezia.awg.backend;

public interface Tunnel {
    String getName();

    void onStateChange(State newState);

    /** TOGGLE asks for the opposite of the current state. */
    enum State {
        DOWN,
        TOGGLE,
        UP
    }
}
