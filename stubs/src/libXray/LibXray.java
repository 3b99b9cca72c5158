/*
 * Stand-in for the libXray gomobile library (the xray-core proxy), which no registry serves.
 * There is no xray core behind it: it keeps the dial and listen controllers it is given and
 * whether xray was started, and answers each call with a plain success. Answers are, as from the
 * library, base64 of a JSON object: {"success":true}.
 */
package libXray;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class LibXray {
    private static DialerController dialerController;
    private static DialerController listenerController;
    private static boolean running;

    private LibXray() {
    }

    public static void registerDialerController(DialerController controller) {
        dialerController = controller;
    }

    public static void registerListenerController(DialerController controller) {
        listenerController = controller;
    }

    /** Takes the xray config JSON. */
    public static synchronized String runXray(String configJson) {
        running = true;
        return success();
    }

    public static synchronized String stopXray() {
        running = false;
        return success();
    }

    public static String xrayVersion() {
        return "stand-in";
    }

    private static String success() {
        return Base64.getEncoder().encodeToString("{\"success\":true}".getBytes(StandardCharsets.UTF_8));
    }
}
