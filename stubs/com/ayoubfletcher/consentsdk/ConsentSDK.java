// Stand-in for com.ayoubfletcher.consentsdk.ConsentSDK (an ad-consent library over Google's consent
// service, not served here). There is no consent server, so the user is never known to be in the
// EEA: checkConsent stores user_status=false and ads_preference=true (personalized ads need no
// consent outside the EEA) in the SharedPreferences file "com.ayoubfletcher.consentsdk", then calls
// back with false; requestConsent has no consent form to show and calls back with (false, -1).
// Callbacks come later on the main looper. getAdRequest asks for non-personalized ads (npa=1) when
// ads_preference is false.
package com.ayoubfletcher.consentsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private static final String PREFERENCES = "com.ayoubfletcher.consentsdk";
    private static final String TAG = "ConsentSDK";

    private final SharedPreferences settings;

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public abstract static class ConsentStatusCallback {
        public abstract void onResult(boolean isRequestLocationInEeaOrUnknown, int isConsentPersonalized);
    }

    public ConsentSDK(Context context, String publisherId, String privacyURL) {
        settings = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static AdRequest getAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean("ads_preference", true)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(ConsentSDK.class, extras);
        }
        return builder.build();
    }

    public void checkConsent(ConsentCallback callback) {
        Log.i(TAG, "checkConsent: no consent server, user not known to be in the EEA");
        new Handler(Looper.getMainLooper()).post(() -> {
            settings.edit().putBoolean("ads_preference", true).putBoolean("user_status", false).apply();
            callback.onResult(false);
        });
    }

    public void requestConsent(ConsentStatusCallback callback) {
        Log.i(TAG, "requestConsent: no consent form to show");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, -1));
    }
}
