/* Stand-in for the ads SDK's rewarded video (see MobileAds): never loads, so it is never shown. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener rewardedVideoAdListener;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        MobileAds.noFill(adUnitId, () -> {
            if (rewardedVideoAdListener != null) rewardedVideoAdListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Empty; the real show displays a loaded ad, and none ever loads here.
     */
    public void show() {
    }

    public void destroy(Context context) {
    }
}
