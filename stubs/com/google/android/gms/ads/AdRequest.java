/* Stand-in for the ads SDK's request (see MobileAds): holds nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The failure code of a request that the network answered without an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
