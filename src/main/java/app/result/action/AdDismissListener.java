/*
 * Ad listener that shows the interstitial it was built with as soon as that ad reports it has
 * loaded.
 */
package app.result.action;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdDismissListener extends AdListener {
    public final InterstitialAd callback;

    public AdDismissListener(InterstitialAd callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        this.callback.show();
    }
}
