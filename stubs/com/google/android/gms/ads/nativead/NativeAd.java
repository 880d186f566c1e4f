// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads, not served here): a
// native ad served by the ads stand-in. Its texts, rating and images all come from its unit id
// "ca-app-pub-<16-digit publisher>/<10-digit unit>". A click on one of its views (see NativeAdView)
// reaches the loader's AdListener.onAdClicked until the ad is destroyed. Clicks and destroy are
// logged under the tag "MobileAds".
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId, unit, publisher;
    private final AdListener adListener;
    private final long number;
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        publisher = adUnitId.substring(11, 27);
        unit = adUnitId.substring(28);
        number = Long.parseLong(unit);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public String getHeadline() {
        return "Ad " + unit;
    }

    public String getBody() {
        return "Offer " + unit + " from publisher " + publisher;
    }

    public String getCallToAction() {
        return "Install " + unit;
    }

    public String getAdvertiser() {
        return "Advertiser " + publisher;
    }

    public String getStore() {
        return "Store " + unit;
    }

    public String getPrice() {
        return "$" + (number % 100) + ".99";
    }

    /** 1 to 5 stars, from the unit number. */
    public Double getStarRating() {
        return 1.0 + number % 5;
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(0xFF000000 | (int) (number * 2654435761L)));
    }

    public MediaContent getMediaContent() {
        Drawable image = new ColorDrawable(0xFF000000 | (int) (Long.parseLong(publisher) * 40503L + number));
        return () -> image;
    }

    void click() {
        if (destroyed) return;
        Log.i("MobileAds", "clicked native " + adUnitId);
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public void destroy() {
        destroyed = true;
        Log.i("MobileAds", "destroyed native " + adUnitId);
    }
}
