/* Stand-in for the ads SDK's banner (see MobileAds): an empty view, since no ad ever comes. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        MobileAds.noFill("banner", () -> { });
    }
}
