/*
 * Holds a case-insensitive multiline regex that captures the prefix and the value of each
 * AllowedIPs line, and rewrites one such line so that the given prefixes are left out of it.
 */
package awg.feature.smartrouting.domain;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class SmartRoutingAwgConfigMapper {
    public static final Regex ALLOWED_IPS_LINE = new Regex("(?im)^(\\s*AllowedIPs\\s*=\\s*)(.*)$");

    /**
     * Keeps the line's prefix and replaces its value by each listed range minus every prefix of
     * the same family, written as the fewest CIDRs that cover what is left.
     */
    public final String replaceAllowedIps(MatchResult matchResult, List<String> prefixes) {
        CidrSubtractor subtractor = CidrSubtractor.INSTANCE;
        List<String> groups = matchResult.getGroupValues();
        ArrayList<String> cidrs = new ArrayList<>();
        for (String entry : groups.get(2).split(",")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            ArrayList<CidrSubtractor.IpRange> residual = new ArrayList<>();
            residual.add(subtractor.parseCidr(entry));
            for (String prefix : prefixes) {
                CidrSubtractor.IpRange cut = subtractor.parseCidr(prefix);
                ArrayList<CidrSubtractor.IpRange> next = new ArrayList<>();
                for (CidrSubtractor.IpRange range : residual) {
                    if (range.getBitLength() != cut.getBitLength()
                            || cut.getEnd().compareTo(range.getStart()) < 0
                            || cut.getStart().compareTo(range.getEnd()) > 0) {
                        next.add(range);
                        continue;
                    }
                    if (cut.getStart().compareTo(range.getStart()) > 0) {
                        next.add(new CidrSubtractor.IpRange(range.getStart(), cut.getStart().subtract(BigInteger.ONE), range.getBitLength()));
                    }
                    if (cut.getEnd().compareTo(range.getEnd()) < 0) {
                        next.add(new CidrSubtractor.IpRange(cut.getEnd().add(BigInteger.ONE), range.getEnd(), range.getBitLength()));
                    }
                }
                residual = next;
            }
            for (CidrSubtractor.IpRange range : residual) {
                cidrs.addAll(subtractor.toCidrs(range));
            }
        }
        return groups.get(1) + String.join(", ", cidrs);
    }
}
