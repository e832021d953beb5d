/* Stand-in for the ads SDK's reward (see MobileAds); no reward is ever given. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
