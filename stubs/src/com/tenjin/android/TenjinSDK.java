/*
 * Stand-in for the Tenjin attribution SDK, which no registry serves: one instance per app key,
 * remembering the store it is told; it sends nothing, so connect and events do nothing.
 */
package com.tenjin.android;

import android.content.Context;

public final class TenjinSDK {
    private static TenjinSDK instance;

    private AppStoreType appStore;

    private TenjinSDK() {
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        this.appStore = appStore;
    }

    public void connect() {
    }

    public void eventWithName(String name) {
    }

    public enum AppStoreType {
        googleplay
    }
}
