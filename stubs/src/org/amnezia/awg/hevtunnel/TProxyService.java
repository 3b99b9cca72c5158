/*
 * Stand-in for the hev-socks5-tunnel JNI entry (its native library is served by no registry).
 * No packets are moved: TProxyStartService blocks, as the native loop does, until
 * TProxyStopService is called, and TProxyGetStats reports {tx, rx} as zero.
 */
package org.amnezia.awg.hevtunnel;

public final class TProxyService {
    private static final Object LOCK = new Object();
    private static boolean running;

    private TProxyService() {
    }

    public static void TProxyStartService(String configPath, int fd) {
        synchronized (LOCK) {
            running = true;
            while (running) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    running = false;
                }
            }
        }
    }

    public static void TProxyStopService() {
        synchronized (LOCK) {
            running = false;
            LOCK.notifyAll();
        }
    }

    public static long[] TProxyGetStats() {
        return new long[] {0, 0};
    }
}
