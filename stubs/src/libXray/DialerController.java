/*
 * Stand-in for the libXray gomobile library, which no registry serves: asked to protect a socket
 * descriptor (keep it outside the VPN) before xray dials or listens on it.
 */
package libXray;

public interface DialerController {
    boolean protectFd(long fd);
}
