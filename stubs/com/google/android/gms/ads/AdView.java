// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served here): a banner view
// that loads through the ads stand-in (AdService). A well-formed unit id shows a text taken from the
// id and calls onAdLoaded; any other calls onAdFailedToLoad. A click on the loaded banner calls
// onAdClicked then onAdOpened. A destroyed view drops answers and clicks.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded, destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        AdService.request("banner " + adSize, adUnitId, request, new AdService.Answer() {
            @Override
            public void served() {
                if (destroyed) return;
                TextView text = new TextView(getContext());
                text.setText("Banner " + adUnitId.substring(adUnitId.indexOf('/') + 1));
                removeAllViews();
                addView(text);
                setClickable(true);
                loaded = true;
                adListener.onAdLoaded();
            }

            @Override
            public void failed(LoadAdError error) {
                if (!destroyed) adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && !destroyed) {
            Log.i(AdService.TAG, "clicked banner " + adUnitId);
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
        return handled;
    }

    public void destroy() {
        destroyed = true;
        Log.i(AdService.TAG, "destroyed banner " + adUnitId);
    }
}
