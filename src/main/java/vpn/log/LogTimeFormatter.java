/*
 * Holds two formatters, one for line timestamps and one for date-time text.
 */
package vpn.log;

import com.airbnb.lottie.utils.Utils$1;

public final class LogTimeFormatter {
    public final Utils$1 lineFormat = new Utils$1(13);
    public final Utils$1 dateTimeFormat = new Utils$1(12);
}
