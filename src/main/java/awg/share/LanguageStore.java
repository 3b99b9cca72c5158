/*
 * Picks the UI language from a saved preference and the device locale, and keeps both within the
 * languages listed in a string-array resource. getLanguage falls back to "en" whenever neither
 * source gives a supported code. getLocalizedString uses that choice to pick one entry from a map
 * keyed by language code.
 */
package awg.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;

import one.golos.client.android.R;

public final class LanguageStore {
    public final SharedPreferences prefs;
    public final Set supportedLanguages;

    public LanguageStore(Context context) {
        this.prefs = context.getSharedPreferences("app_locale_prefs", 0);
        String[] stringArray = context.getResources().getStringArray(R.array.share_supported_languages);
        stringArray.getClass();
        this.supportedLanguages = ArraysKt.toSet(stringArray);
    }

    /**
     * Worked example, with supported languages {en, de}: if the device is "fr", the default
     * becomes "en". A saved "de" then returns "de", and a saved "xx" is rejected and returns "en".
     */
    public final String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        Set set = this.supportedLanguages;
        boolean contains = set.contains(language);
        String saved = null;
        if (!contains) {
            language = null;
        }
        if (language == null) {
            language = "en";
        }
        // The computed default is passed to getString, so when nothing is saved the method returns
        // the device-based choice.
        String string = this.prefs.getString("language", language);
        if (string != null) {
            if (set.contains(string)) {
                saved = string;
            }
            String supportedSaved = saved;
            if (supportedSaved != null) {
                return supportedSaved;
            }
        }
        return language;
    }

    /**
     * Tries the chosen language, then "en", then gives an empty string, so it never returns null.
     */
    public final String getLocalizedString(Map map) {
        map.getClass();
        String localized = (String) map.get(getLanguage());
        if (localized == null) {
            localized = (String) map.get("en");
            if (localized == null) {
                return "";
            }
        }
        return localized;
    }
}
