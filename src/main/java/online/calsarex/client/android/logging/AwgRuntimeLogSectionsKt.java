/*
 * Holds FLAG_KEYS, the fixed, ordered list of fourteen runtime configuration flag keys for log
 * sections, covering protocol choice, refresh interval and feature toggles.
 */
package online.calsarex.client.android.logging;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AwgRuntimeLogSectionsKt {
    public static final List<String> FLAG_KEYS = CollectionsKt.listOf(new String[]{"default_vpn_protocol", "config_refresh_interval_minutes", "is_vpn_protocol_selector_enabled", "is_background_config_refresh_enabled", "is_change_server_enabled", "is_country_selector_enabled", "is_quick_login_enabled", "is_anonymous_mode_support_enabled", "is_support_upsale_enabled", "is_invite_code_on_login_enabled", "is_hybrid_paywall_enabled", "guest_login_from_profile", "is_mobile_app_review_enabled", "is_service_notifications_enabled"});
}
