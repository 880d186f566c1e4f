// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served here): the
// callbacks the ads stand-in delivers on the main looper. Every method does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
