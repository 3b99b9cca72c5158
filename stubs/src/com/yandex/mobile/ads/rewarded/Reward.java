/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: the reward a watched rewarded
 * ad grants.
 */
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
