// Stand-in for Google Mobile Ads, an ad service that is not served here: a request for an ad. No network, no real ads.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
