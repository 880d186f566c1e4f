// Part of the stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here:
// the ad service itself. It serves every well-formed unit id ("ca-app-pub-", 16 digits, "/", 10
// digits) and refuses any other; answers are delivered later on the main looper. Each request and
// its answer is logged under the tag "MobileAds".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class AdService {
    static final String TAG = "MobileAds";

    private AdService() {
    }

    /** Logs the request and posts its answer: served(true) for a well-formed unit id, else failed. */
    static void request(String kind, String adUnitId, AdRequest request, Answer answer) {
        Log.i(TAG, "request " + kind + " " + adUnitId + ("1".equals(request.extras.getString("npa")) ? " npa" : ""));
        boolean served = adUnitId != null && adUnitId.matches("ca-app-pub-\\d{16}/\\d{10}");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (served) {
                Log.i(TAG, "loaded " + kind + " " + adUnitId);
                answer.served();
            } else {
                Log.i(TAG, "failed " + kind + " " + adUnitId);
                answer.failed(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit id: " + adUnitId));
            }
        });
    }

    interface Answer {
        void served();

        void failed(LoadAdError error);
    }
}
