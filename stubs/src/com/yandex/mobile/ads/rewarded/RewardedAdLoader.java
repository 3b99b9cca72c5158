/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: loads rewarded ads. There is
 * no ad network behind it, so every load reports "no fill" to its listener, on the main thread.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class RewardedAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedAdLoader(Context context) {
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadListener listener) {
        mainHandler.post(() -> listener.onAdFailedToLoad(
                new AdRequestError("No fill for ad unit " + adRequest.getAdUnitId())));
    }
}
