/*
 * Masks sensitive values in a log line before it is written. It applies the regex set in a fixed
 * order, then shortens every known host pattern.
 */
package vpn.log;

import java.util.Iterator;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import yads.a30$$ExternalSyntheticLambda0;

public final class LogPrivacyMapper {
    public final HostShortener hostShortener;

    public LogPrivacyMapper(HostShortener hostShortener) {
        this.hostShortener = hostShortener;
    }

    /**
     * Strings under 12 chars are hidden entirely. Longer ones keep four chars at each end, e.g.
     * "abcdefghijklmnop" becomes "abcd…mnop".
     */
    public static String partial(String str) {
        if (str.length() < 12) {
            return "***";
        }
        String head = StringsKt.take(str, 4);
        String tail = str.substring(str.length() - 4);
        return head + "…" + tail;
    }

    public final String mask(String str) {
        HostShortener hostShortener = this.hostShortener;
        // Applied innermost first: secret assignments, SNI, UUID ids, bare keys, then bearer
        // tokens. Later patterns see text the earlier replacements already changed.
        String masked = LogPrivacyMapperKt.bearer.replace(LogPrivacyMapperKt.bareKey.replace(LogPrivacyMapperKt.idAssignment.replace(LogPrivacyMapperKt.sniAssignment.replace(LogPrivacyMapperKt.secretAssignment.replace(str, new a30$$ExternalSyntheticLambda0(this, 1)), new a30$$ExternalSyntheticLambda0(2)), new a30$$ExternalSyntheticLambda0(this, 3)), new a30$$ExternalSyntheticLambda0(this, 4)), new a30$$ExternalSyntheticLambda0(this, 5));
        // The host pattern list is fetched on every call, so hosts added later are masked from the
        // next line on.
        Iterator it = ((Iterable) hostShortener.knownHosts.get()).iterator();
        while (it.hasNext()) {
            masked = ((Regex) it.next()).replace(masked, new DIKt$$ExternalSyntheticLambda0(hostShortener));
        }
        return masked;
    }
}
