/*
 * Regexes for sensitive values in log text. Most capture a key name, a separator with optional
 * quotes, and the value that LogPrivacyMapper replaces.
 */
package vpn.log;

import kotlin.text.Regex;

public abstract class LogPrivacyMapperKt {
    /**
     * The value runs until a quote, whitespace, comma, closing brace or ampersand, so it covers
     * JSON, key=value and query strings.
     */
    public static final Regex secretAssignment = new Regex("\\b(private_key|public_key|preshared_key|privateKey|publicKey|presharedKey|password|psk|secret|client_secret|clientSecret|secret_key|secretKey|short_id|shortId|sid|pbk|token|access_token|refresh_token|accessToken|refreshToken|api_key|apiKey|uuid)(\"?\\s*[=:]\\s*\"?)([^\"\\s,}&]+)");
    public static final Regex sniAssignment = new Regex("\\b(serverName|server_name|sni)(\"?\\s*[=:]\\s*\"?)([^\"\\s,}&]+)");
    public static final Regex idAssignment = new Regex("\\b(id)(\"?\\s*[=:]\\s*\"?)([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})");
    /**
     * Matches 42 or 43 base64 chars plus up to two '=' that are not part of a longer base64 run,
     * e.g. a 44-char key ending in '='.
     */
    public static final Regex bareKey = new Regex("(?<![A-Za-z0-9+/=])[A-Za-z0-9+/]{42,43}={0,2}(?![A-Za-z0-9+/=])");
    /**
     * Case-insensitive, so "bearer" in any capitalization followed by whitespace matches.
     */
    public static final Regex bearer = new Regex("(?i)\\b(bearer\\s+)(\\S+)");
}
