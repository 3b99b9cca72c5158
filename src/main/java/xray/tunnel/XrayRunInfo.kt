/*
 * One xray engine run: its number from the run counter and the summary of its config.
 */
package xray.tunnel

import vpn.log.XrayConfigSummary

data class XrayRunInfo(
    val run: Int,
    val summary: XrayConfigSummary,
)
