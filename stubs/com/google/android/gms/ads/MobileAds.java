/*
 * Stand-in for Google's mobile ads SDK, which needs Google Play services and an ad network that this host
 * doesn't have: every ad request is answered as a network with no ad to show (no fill), so nothing is ever
 * shown and the app goes on as it does when no ad comes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Answers a request for the unit on the main thread, after the caller has set its listener. */
    public static void noFill(String adUnitId, Runnable failure) {
        Log.i("Ads", "No ad to show for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
