/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: starting it only tells the
 * listener, on the main thread, that it is done; there is no ad network behind it.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class YandexAds {
    private YandexAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
