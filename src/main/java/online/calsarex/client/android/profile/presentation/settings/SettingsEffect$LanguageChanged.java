/*
 * Singleton effect with no data that signals a language change. Equality goes by type alone, so
 * any two instances compare equal and share the same fixed hash and the text "LanguageChanged".
 */
package online.calsarex.client.android.profile.presentation.settings;

import vpn.base.presentation.VpnnEffect;

public final class SettingsEffect$LanguageChanged implements SettingsEffect {
    public static final SettingsEffect$LanguageChanged INSTANCE = new SettingsEffect$LanguageChanged();

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SettingsEffect$LanguageChanged) && true;
        }
        return true;
    }

    public int hashCode() {
        return -71891222;
    }

    public String toString() {
        return "LanguageChanged";
    }
}
