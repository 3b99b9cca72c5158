/*
 * Masks sensitive values in a log line before it is written. It applies the regex set in a fixed
 * order, then shortens every known host pattern.
 */
package vpn.log;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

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

    /** Key and separator as matched, then the value (third group) shown partially. */
    private static String keepKey(MatchResult m) {
        return m.getGroupValues().get(1) + m.getGroupValues().get(2) + partial(m.getGroupValues().get(3));
    }

    public final String mask(String str) {
        HostShortener hostShortener = this.hostShortener;
        // Applied innermost first: secret assignments, SNI, UUID ids, bare keys, then bearer
        // tokens. Later patterns see text the earlier replacements already changed.
        String masked = LogPrivacyMapperKt.bearer.replace(LogPrivacyMapperKt.bareKey.replace(LogPrivacyMapperKt.idAssignment.replace(LogPrivacyMapperKt.sniAssignment.replace(LogPrivacyMapperKt.secretAssignment.replace(str, m -> keepKey(m)), m -> keepKey(m)), m -> keepKey(m)), m -> partial(m.getValue())), m -> m.getGroupValues().get(1) + partial(m.getGroupValues().get(2)));
        // The host pattern list is fetched on every call, so hosts added later are masked from the
        // next line on.
        Iterator it = ((Iterable) hostShortener.knownHosts.get()).iterator();
        while (it.hasNext()) {
            masked = ((Regex) it.next()).replace(masked, (Function1<? super MatchResult, ? extends CharSequence>) (Function1) new DIKtExternalSyntheticLambda0(hostShortener));
        }
        return masked;
    }
}
