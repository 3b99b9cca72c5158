/*
 * A loaded rewarded ad as the VPNeko main screen holds it, with the load error and the reward
 * the ad's callbacks report.
 */
package online.calsarex.client.android.main.presentation.model

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd

data class AdWrapperVO(
    val rewardedAd: RewardedAd,
    val error: AdRequestError?,
    val reward: Reward?,
)
