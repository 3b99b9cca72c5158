/*
 * Contract for a piece of log context that supplies its fields as a list.
 */
package vpn.log;

import java.util.List;

public interface LogContextSection {
    List fields();
}
