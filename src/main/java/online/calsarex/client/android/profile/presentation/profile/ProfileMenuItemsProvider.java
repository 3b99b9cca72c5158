/*
 * Holds the dependencies used to assemble profile menu entries, together with three prebuilt
 * ProfileMenuItemData values. Field initializers create these entries for each provider before the
 * constructor stores the injected collaborators.
 */
package online.calsarex.client.android.profile.presentation.profile;

import awg.share.product.config.ProductCapabilitiesImpl;

import one.golos.client.android.R;

import online.calsarex.client.android.profile.domain.ProfileMenuItemData;
import online.calsarex.client.android.profile.domain.VpnLogsHandler;
import online.calsarex.client.android.uikit.brand.BrandUiProvider;

public final class ProfileMenuItemsProvider {
    public final BrandUiProvider brandUiProvider;
    public final ProductCapabilitiesImpl productCapabilities;
    /**
     * Each entry pairs a shared item INSTANCE with a string resource id, no icon, and half alpha.
     */
    public final ProfileMenuItemData settingsItem = new ProfileMenuItemData(Settings.INSTANCE, R.string.settings_title, null, true);
    public final ProfileMenuItemData supportItem = new ProfileMenuItemData(Support.INSTANCE, R.string.profile_menu_support_label, null, true);
    /**
     * Built like the two entries above, but drawn at full alpha.
     */
    public final ProfileMenuItemData logoutItem = new ProfileMenuItemData(Logout.INSTANCE, R.string.profile_menu_logout_label, null, false);
    public final VpnLogsHandler vpnLogsHandler;

    /**
     * Only stores the three collaborators and does not call into them during construction.
     */
    public ProfileMenuItemsProvider(ProductCapabilitiesImpl productCapabilities, VpnLogsHandler vpnLogsHandler, BrandUiProvider brandUiProvider) {
        this.productCapabilities = productCapabilities;
        this.vpnLogsHandler = vpnLogsHandler;
        this.brandUiProvider = brandUiProvider;
    }
}
