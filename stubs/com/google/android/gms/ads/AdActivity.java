// Stand-in for Google Mobile Ads: the interstitial screen, built in code. Its opening is onAdOpened; a tap on its ad
// is the user leaving for the advertiser (onAdLeftApplication); leaving the screen closes the ad (onAdClosed).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AdActivity extends Activity {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("Ad (" + ad.adUnitId + ")");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.adListener != null) {
                    // Only the listener is told; no browser opens, as it would for a real ad tap.
                    ad.adListener.onAdLeftApplication();
                }
            }
        });
        setContentView(button);
        if (ad.adListener != null) {
            ad.adListener.onAdOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad.adListener != null) {
            ad.adListener.onAdClosed();
        }
    }
}
