/*
 * How much the VPN log writes: NORMAL, or VERBOSE with the verbose file and raw lines; wireValue
 * is the form written into log lines and passed between processes.
 */
package vpn.log

enum class LogLevel(val wireValue: String) {
    NORMAL("normal"),
    VERBOSE("verbose"),
}
