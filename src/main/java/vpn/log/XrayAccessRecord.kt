package vpn.log

/** One Xray access-log line: whether it was [accepted], the destination [dst], [via] and the
 * rejection [reason]. */
data class XrayAccessRecord(
        val accepted: Boolean,
        val dst: String?,
        val via: String?,
        val reason: String?,
)
