/*
 * Contract for a piece of log context that supplies its fields as a list.
 */
package vpn.log;

import java.util.List;

import kotlin.Pair;

public interface LogContextSection {
    List<Pair<String, Object>> fields();
}
