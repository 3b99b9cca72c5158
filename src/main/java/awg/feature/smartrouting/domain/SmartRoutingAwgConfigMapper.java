/*
 * Holds a case-insensitive multiline regex that captures the prefix and the value of each
 * AllowedIPs line.
 */
package awg.feature.smartrouting.domain;

import kotlin.text.Regex;

public final class SmartRoutingAwgConfigMapper {
    public static final Regex ALLOWED_IPS_LINE = new Regex("(?im)^(\\s*AllowedIPs\\s*=\\s*)(.*)$");
}
