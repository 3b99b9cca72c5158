/*
 * Defines every log event as a pair of a LogCategory and an event suffix, and stores the joined
 * `CATEGORY/event` string in tag. The string is built once in the constructor, so callers read tag
 * directly and never rebuild it. The same suffix appears under more than one category, for example
 * "connect", "tunnel_state" and "network_change". These tags stay distinct only because their
 * categories' tags differ.
 */
package vpn.log;

/**
 * Canonical event taxonomy. Each member's [tag] encodes the `CATEGORY/event` chain that ends
 * up in the VPN log file.
 *
 * The category prefix comes from [LogCategory.tag]; the event suffix is the lowercase
 * snake_case name passed to the constructor.
 */
public enum VpnLogEvent {
  // App
  APP_START(LogCategory.APP, "app_start"),
  /**
   * An entry's tag is its category's tag, a slash, then the suffix. For APP_FOREGROUND that is
   * APP's tag followed by "/app_foreground".
   */
  APP_FOREGROUND(LogCategory.APP, "app_foreground"),
  APP_BACKGROUND(LogCategory.APP, "app_background"),
  LOG_LEVEL(LogCategory.APP, "log_level"),
  LOG_EXPORT(LogCategory.APP, "log_export"),
  LOG_EXPORT_FAILED(LogCategory.APP, "log_export_failed"),
  LOG_CLEARED(LogCategory.APP, "log_cleared"),
  REMOTE_CONFIG(LogCategory.APP, "remote_config"),

  // Network
  NETWORK_CHANGE(LogCategory.NET, "network_change"),
  DIAG_RUN(LogCategory.NET, "diag_run"),
  DIAG_DNS(LogCategory.NET, "diag_dns"),
  DIAG_TCP(LogCategory.NET, "diag_tcp"),
  DIAG_HTTP(LogCategory.NET, "diag_http"),
  CAPTIVE_PORTAL(LogCategory.NET, "captive_portal"),
  HTTP(LogCategory.NET, "http"),
  HTTP_TIMING(LogCategory.NET, "http_timing"),
  AWG_CONFIG(LogCategory.NET, "awg_config"),
  VLESS_CONFIG(LogCategory.NET, "vless_config"),

  // Xray
  XRAY_TUNNEL_STATE(LogCategory.XRAY, "tunnel_state"),
  XRAY_VPN_ESTABLISH(LogCategory.XRAY, "vpn_establish"),
  XRAY_VPN_STOP(LogCategory.XRAY, "vpn_stop"),
  XRAY_REVOKED(LogCategory.XRAY, "revoked"),
  XRAY_PROCESS_EXIT(LogCategory.XRAY, "process_exit"),
  XRAY_START(LogCategory.XRAY, "xray_start"),
  XRAY_STOP(LogCategory.XRAY, "xray_stop"),
  XRAY_CONFIG_APPLIED(LogCategory.XRAY, "xray_config_applied"),
  XRAY_HEV_START(LogCategory.XRAY, "hev_start"),
  XRAY_HEV_STOP(LogCategory.XRAY, "hev_stop"),
  XRAY_NETWORK_CHANGE(LogCategory.XRAY, "network_change"),
  XRAY_RECONNECT(LogCategory.XRAY, "reconnect"),
  XRAY_CONN(LogCategory.XRAY, "xray_conn"),
  XRAY_ERROR(LogCategory.XRAY, "xray_error"),
  XRAY_CORE_ACCESS(LogCategory.XRAY, "core_access"),
  XRAY_CORE_ERROR(LogCategory.XRAY, "core_error"),
  XRAY_ERRORS_1M(LogCategory.XRAY, "xray_errors_1m"),
  XRAY_TRAFFIC_1M(LogCategory.XRAY, "xray_traffic_1m"),
  XRAY_CONNECT(LogCategory.XRAY, "connect"),

  // AWG (AmneziaWG)
  AWG_TUNNEL_STATE(LogCategory.AWG, "tunnel_state"),
  AWG_TUNNEL_STARTED(LogCategory.AWG, "tunnel_started"),
  AWG_TUNNEL_DOWN(LogCategory.AWG, "tunnel_down"),
  AWG_TUNNEL_ERROR(LogCategory.AWG, "tunnel_error"),
  AWG_HANDSHAKE_CHECK(LogCategory.AWG, "handshake_check"),
  AWG_TUNNEL_STATS_1M(LogCategory.AWG, "tunnel_stats_1m"),
  AWG_CONFIG_REFRESH(LogCategory.AWG, "config_refresh"),

  // Usr — user-driven actions.
  USR_CONNECT(LogCategory.USR, "connect"),
  USR_DISCONNECT(LogCategory.USR, "disconnect"),
  USR_MODE_CHANGED(LogCategory.USR, "mode_changed"),
  USR_SERVER_CHANGED(LogCategory.USR, "server_changed"),
  USR_LOGIN(LogCategory.USR, "login"),
  USR_LOGOUT(LogCategory.USR, "logout"),
  USR_FREE_TIME_EXPIRED(LogCategory.USR, "free_time_expired");

  /**
   * Kept alongside tag so callers can group or filter events by category without parsing the
   * string.
   */
  public final LogCategory category;

  /** Composite identifier `CATEGORY/event`, built once at enum-entry construction time. */
  public final String tag;

  VpnLogEvent(LogCategory category, String suffix) {
    this.category = category;
    // The tag reads category.tag during enum construction, so LogCategory must be initialised by
    // then. The entries only reach constant names, so its tag is already set.
    tag = category.tag + "/" + suffix;
  }
}
