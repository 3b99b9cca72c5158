/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: a loaded rewarded ad. The
 * stand-in loader never loads one.
 */
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public interface RewardedAd {
    void setAdEventListener(RewardedAdEventListener listener);

    void show(Activity activity);
}
