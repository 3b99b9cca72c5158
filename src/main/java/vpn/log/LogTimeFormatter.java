/*
 * Holds two formatters, one for line timestamps and one for date-time text.
 */
package vpn.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogTimeFormatter {
    public final ThreadLocal<SimpleDateFormat> lineFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US));
    public final ThreadLocal<SimpleDateFormat> dateTimeFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US));
}
