// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads, not served here): the
// main image of a native ad (the ads stand-in serves no video).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
