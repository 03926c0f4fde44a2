// Stand-in for Google Mobile Ads: a full-screen ad. loadAd makes it loaded at once and tells the listener on the
// main thread; show opens the stand-in's AdActivity, which tells onAdOpened. No network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The ad that AdActivity shows. */
    static InterstitialAd showing;

    private final Context context;
    String adUnitId;
    AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once with no network and never failing, so onAdFailedToLoad is never called
        // here.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Shows a loaded ad once; it must be loaded again to be shown again. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = this;
        context.startActivity(new Intent(context, AdActivity.class));
    }
}
