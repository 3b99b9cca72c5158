/*
 * Thread factory for log work that gives each thread the same name and marks it as a daemon.
 */
package vpn.log;

import java.util.concurrent.ThreadFactory;

/** Creates daemon threads named `vpn-log`. */
public final class VpnLogThreadFactory implements ThreadFactory {
  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "vpn-log");
    // A daemon thread does not keep the JVM alive, so pending log work can be dropped at exit.
    thread.setDaemon(true);
    return thread;
  }
}
