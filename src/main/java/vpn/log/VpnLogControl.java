/*
 * Interface with no members, used only as a type.
 */
package vpn.log;

public interface VpnLogControl {
}
