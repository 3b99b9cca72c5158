/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: told whether a rewarded ad
 * loaded.
 */
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(AdRequestError error);
}
