/*
 * Rotates ads through three native ad slots and one banner slot on an Activity, showing one at a
 * time and using one shared CountDownTimer as the clock. mobileAds binds the four FrameLayouts,
 * reads ad unit ids and the delay from default SharedPreferences, runs the consent check once,
 * then starts with native slot 1. Each successful load shows its own layout, hides the other three
 * and arms a timer whose finish moves to the next step: native 1, native 2, native 3, banner, then
 * back to native 1. A failed load skips ahead. A click on any ad cancels the timer, which freezes
 * the rotation on that ad.
 */
package com.allevia.quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.allevia.bantajweed.R;
import com.allevia.quran.util.StringDecoder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

/**
 * Every field is public and mutable. mobileAds must run first, because it sets activity and the
 * four layouts, and every init and hide method uses them without a null check.
 */
public class ClassAds {
    /**
     * Holds the ad currently bound into each native slot. A new load for a slot destroys the
     * previous ad before replacing it, and release_ads destroys and nulls all three.
     */
    public NativeAd nativeAd1, nativeAd2, nativeAd3;
    /**
     * A load callback sets this true as soon as an ad arrives, before it checks the activity
     * state, and a load failure sets it false. An init call reuses a slot without a new request
     * only when this flag is true and the matching NativeAd field is non-null.
     */
    public Boolean nativeAd1isLoaded = false, nativeAd2isLoaded = false, nativeAd3isLoaded = false;
    public FrameLayout Admob_ads_layout1, Admob_ads_layout2, Admob_ads_layout3;
    /**
     * Assigned only inside the failure handler of native slot 1, just before the error event is
     * logged.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The one timer shared by every rotation step. Each start method cancels whatever timer this
     * holds before replacing it, so at most one step is ever pending, and the click handlers
     * cancel it to stop the rotation.
     */
    public CountDownTimer countDownTimer_Admob;
    public Activity activity;
    /**
     * Filled from preferences in mobileAds, falling back to the default ids written there when a
     * key is absent.
     */
    public String native_adunit1, native_adunit2, native_adunit3;
    public String banner_adunit1;
    public FrameLayout banner_ads_layout1;
    /**
     * The banner view. It is destroyed and recreated on each banner turn, and release_ads destroys
     * it without clearing the field.
     */
    public AdView adView;
    /**
     * ads_timers is how many milliseconds each timer waits before the next step. mobileAds
     * replaces it with the stored "ads_timer" value only when that value is above 5000. For
     * example, a missing key gives 20000, which is above 5000, so ads_timers becomes 20000; a
     * stored 3000 is ignored and the initial 21000 stays.
     */
    public int ads_timers = 20000 + 1000, temp_ads_timer = 20000;

    /**
     * The hide methods use INVISIBLE rather than GONE, so a hidden slot still takes its space in
     * the layout. Each success path shows one slot and hides the other three through these
     * methods.
     */
    public final void hide_admob_ad_layout1() {
        Admob_ads_layout1.setVisibility(View.INVISIBLE);
    }

    public final void hide_admob_ad_layout2() {
        Admob_ads_layout2.setVisibility(View.INVISIBLE);
    }

    public final void hide_admob_ad_layout3() {
        Admob_ads_layout3.setVisibility(View.INVISIBLE);
    }

    public final void hide_banner_ad_layout1() {
        banner_ads_layout1.setVisibility(View.INVISIBLE);
    }

    /**
     * Persisted under the "ConsentShown" preference. Once it is true, mobileAds skips the consent
     * check and goes straight to native slot 1.
     */
    public boolean ConsentShown;

    /**
     * Entry point. It stores the activity and binds the three native placeholders and the banner
     * placeholder by view id before any other method reads them.
     */
    public void mobileAds(Activity activity) {
        this.activity = activity;
        Admob_ads_layout1 = activity.findViewById(R.id.fl_adplaceholder1);
        Admob_ads_layout2 = activity.findViewById(R.id.fl_adplaceholder2);
        Admob_ads_layout3 = activity.findViewById(R.id.fl_adplaceholder3);
        banner_ads_layout1 = activity.findViewById(R.id.fl_banner1);
        // Any exception in this block is swallowed, for example from a missing resource or a
        // too-short app id string, so no ad is requested and the rotation never starts.
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            temp_ads_timer = sharedPref.getInt("ads_timer", 20000);
            native_adunit1 = sharedPref.getString("native_ads_1", "ca-app-pub-0000000000000000/0000000001");
            native_adunit2 = sharedPref.getString("native_ads_2", "ca-app-pub-0000000000000000/0000000002");
            native_adunit3 = sharedPref.getString("native_ads_3", "ca-app-pub-0000000000000000/0000000003");
            banner_adunit1 = sharedPref.getString("banner_ads_1", "ca-app-pub-0000000000000000/0000000004");
            ConsentShown = sharedPref.getBoolean("ConsentShown", false);
            // A stored value of 5000 or less counts as unset and leaves ads_timers unchanged.
            if (temp_ads_timer > 5000) ads_timers = temp_ads_timer;

            if (ConsentShown) initAdmobNativeAds1();// if permission already shown
            else {
                String privacyUrl = StringDecoder.coco(activity.getString(R.string.privacy));
                // the publisher id part of the AdMob app id
                String publisherId = activity.getString(R.string.AdmobID).substring(7, 27);
                // publisherId is the 20 characters at indexes 7 through 26 of the AdmobID string.
                // substring throws when that string is shorter than 27 characters, and the
                // surrounding catch swallows the exception.
                ConsentSDK consentSDK = new ConsentSDK(activity, publisherId, privacyUrl);
                // onResult starts slot 1 whatever the result, so the location flag is not used
                // here. The ad requests themselves come from ConsentSDK.getAdRequest.
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        initAdmobNativeAds1();
                    }
                });
                // The flag is stored right after checkConsent is called, without waiting for
                // onResult, so later launches take the direct path whatever the check reports.
                // commit writes the preference synchronously.
                ConsentShown = true;
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("ConsentShown", true);
                editor.commit();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Stops the rotation and frees the native ads. The loaded flags are left as they are, but the
     * ad fields become null, so the next init call for any slot makes a fresh request.
     */
    public void release_ads() {
        if (countDownTimer_Admob != null) countDownTimer_Admob.cancel();
        if (null != nativeAd1) {
            nativeAd1.destroy();
            nativeAd1 = null;
        }
        if (null != nativeAd2) {
            nativeAd2.destroy();
            nativeAd2 = null;
        }
        if (null != nativeAd3) {
            nativeAd3.destroy();
            nativeAd3 = null;
        }
        if (null != adView) {
            adView.destroy();
        }

    }

    /**
     * Shows native slot 1, reusing the bound ad when one is loaded and otherwise requesting one
     * with native_adunit1. Success arms start_Admob_counter1, whose finish moves to slot 2. A load
     * failure logs an analytics event and moves to slot 2 at once, without waiting for the timer.
     */
    public final void initAdmobNativeAds1() {
        try {
            // On the reuse path, layout 1 still holds the view added by the earlier load, so it
            // only needs to be shown again before the timer restarts.
            if (nativeAd1 != null && nativeAd1isLoaded) {
                Admob_ads_layout1.setVisibility(View.VISIBLE);
                hide_admob_ad_layout2();
                hide_admob_ad_layout3();
                hide_banner_ad_layout1();
                // The timer starts only while App.activityVisible is true. Otherwise the rotation
                // stops here until some init or start method is called again.
                if (App.activityVisible) {
                    start_Admob_counter1();
                }
                return;
            }

            // The loader uses the application context, while the callback inflates the native view
            // from the activity.
            AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), native_adunit1);
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            nativeAd1isLoaded = true;
                            try {
                                boolean _isDestroyed = false;
                                // isDestroyed exists only from API 17, so on older devices only
                                // isFinishing and isChangingConfigurations decide whether the
                                // activity can still take the view.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    _isDestroyed = activity.isDestroyed();
                                }
                                // An ad that arrives while the activity is going away is destroyed
                                // instead of shown. The timer is still armed, so the rotation
                                // resumes with slot 2 after the delay.
                                if (_isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                                    unifiedNativeAd.destroy();
                                    if (App.activityVisible) {
                                        start_Admob_counter1();
                                    }
                                } else {
                                    // The previous slot 1 ad is destroyed before the field is
                                    // replaced, so at most one NativeAd per slot stays alive.
                                    if (nativeAd1 != null) {
                                        nativeAd1.destroy();
                                    }
                                    nativeAd1 = unifiedNativeAd;
                                    // The view is inflated with a null parent because it is added
                                    // to Admob_ads_layout1 below, after removeAllViews drops the
                                    // earlier ad view.
                                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                            .inflate(R.layout.ads_layout, null);
                                    // populateNativeAdView registers the asset views before
                                    // setNativeAd is called, which is the order the Mobile Ads SDK
                                    // expects. If either call throws, the exception is ignored and
                                    // the view is still added as it stands.
                                    try {
                                        populateNativeAdView(unifiedNativeAd, adView);
                                        adView.setNativeAd(unifiedNativeAd);
                                    } catch (Exception ignored) {
                                    }
                                    Admob_ads_layout1.removeAllViews();
                                    Admob_ads_layout1.addView(adView);
                                    Admob_ads_layout1.setVisibility(View.VISIBLE);
                                    hide_admob_ad_layout2();
                                    hide_admob_ad_layout3();
                                    hide_banner_ad_layout1();
                                    if (App.activityVisible) {
                                        start_Admob_counter1();
                                    }
                                }
                            } catch (Exception ignored) {
                                // Any other failure while showing goes to start_Admob_counter2, so
                                // after the delay the rotation continues with slot 3 rather than
                                // slot 2.
                                if (App.activityVisible) {
                                    start_Admob_counter2();
                                }
                            }
                        }
                    });
            // Video assets in the native ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Handle the failure by logging, altering the UI, and so on.
                    nativeAd1isLoaded = false;
                    // The error code goes into ITEM_ID and the message into MEDIUM of an
                    // "Admob_Native_Error" event. A failure to log is ignored, so the fallback
                    // below still runs.
                    try {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                        Bundle bundle = new Bundle();
                        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, errorCode.getCode());
                        bundle.putString(FirebaseAnalytics.Param.MEDIUM, errorCode.getMessage());
                        mFirebaseAnalytics.logEvent("Admob_Native_Error", bundle);
                    } catch (Exception ignored) {
                    }
                    // A slot 1 failure moves to slot 2 immediately rather than after a timer
                    // delay.
                    if (App.activityVisible) {
                        initAdmobNativeAds2();
                    }
                }

                // A click cancels the pending timer, so the rotation stays on this ad; nothing in
                // this handler restarts it.
                @Override
                public void onAdClicked() {
                    try {
                        if (countDownTimer_Admob != null)
                            countDownTimer_Admob.cancel();
                    } catch (Exception ignored) {
                    }
                }

            }).build();

            // ConsentSDK.getAdRequest supplies the request. If building the loader or loading
            // throws, the catch below falls through to slot 2.
            adLoader.loadAd(ConsentSDK.getAdRequest(activity));
        } catch (Exception e) {
            if (App.activityVisible) {
                initAdmobNativeAds2();
            }
        }
    }

    /**
     * Follows the slot 1 flow for native_adunit2 and layout 2, with three differences. Success
     * arms start_Admob_counter2, whose next step is slot 3. A load failure goes straight to slot 3
     * without analytics. An exception while showing calls this method again.
     */
    public final void initAdmobNativeAds2() {
        try {
            if (nativeAd2 != null && nativeAd2isLoaded) {
                Admob_ads_layout2.setVisibility(View.VISIBLE);
                hide_admob_ad_layout1();
                hide_admob_ad_layout3();
                hide_banner_ad_layout1();
                if (App.activityVisible) {
                    start_Admob_counter2();
                }
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), native_adunit2);
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            try {
                                nativeAd2isLoaded = true;
                                boolean _isDestroyed = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    _isDestroyed = activity.isDestroyed();
                                }
                                // If the ad arrives while the activity is going away, this arms
                                // start_Admob_counter1, so after the delay slot 2 is requested
                                // again rather than slot 3.
                                if (_isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                                    unifiedNativeAd.destroy();
                                    if (App.activityVisible) {
                                        start_Admob_counter1();
                                    }
                                } else {
                                    if (nativeAd2 != null) {
                                        nativeAd2.destroy();
                                    }
                                    nativeAd2 = unifiedNativeAd;
                                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                            .inflate(R.layout.ads_layout, null);
                                    try {
                                        populateNativeAdView(unifiedNativeAd, adView);
                                        adView.setNativeAd(unifiedNativeAd);
                                    } catch (Exception ignored) {
                                    }
                                    Admob_ads_layout2.removeAllViews();
                                    Admob_ads_layout2.addView(adView);
                                    Admob_ads_layout2.setVisibility(View.VISIBLE);
                                    hide_admob_ad_layout1();
                                    hide_admob_ad_layout3();
                                    hide_banner_ad_layout1();
                                    if (App.activityVisible) {
                                        start_Admob_counter2();
                                    }
                                }
                            } catch (Exception ignored) {

                                // The retry reuses the bound ad if nativeAd2 was already assigned
                                // before the exception; otherwise it makes a new request.
                                if (App.activityVisible) {
                                    initAdmobNativeAds2();
                                }
                            }
                        }
                    });
            // Failures while building the options are ignored, and the loader is then built
            // without them.
            try {
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);

            } catch (Exception ignored) {
            }
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    nativeAd2isLoaded = false;
                    try {
                        // While the activity is visible, both the normal path and the catch lead
                        // to slot 3.
                        if (App.activityVisible) {
                            initAdmobNativeAds3();
                        }
                    } catch (Exception ignored) {
                        if (App.activityVisible) {
                            initAdmobNativeAds3();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        if (countDownTimer_Admob != null)
                            countDownTimer_Admob.cancel();
                    } catch (Exception ignored) {
                    }
                }

            }).build();

            // An exception from loadAd is swallowed here, so the outer catch and its fallback to
            // slot 3 do not run for it.
            try {
                adLoader.loadAd(ConsentSDK.getAdRequest(activity));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
            if (App.activityVisible) {
                initAdmobNativeAds3();
            }
        }
    }

    /**
     * The last native slot, using native_adunit3 and layout 3. Success arms start_Admob_counter3,
     * whose finish loads the banner. A load failure and every exception path also arm
     * start_Admob_counter3, so the banner comes after the full delay instead of at once.
     */
    @SuppressLint({"InlinedApi", "CheckResult"})
    public final void initAdmobNativeAds3() {

        try {
            if (nativeAd3 != null && nativeAd3isLoaded) {
                Admob_ads_layout3.setVisibility(View.VISIBLE);
                hide_admob_ad_layout1();
                hide_admob_ad_layout2();
                hide_banner_ad_layout1();
                if (App.activityVisible) {
                    start_Admob_counter3();
                }
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), native_adunit3);
            builder.forNativeAd(
                    unifiedNativeAd -> {
                        try {
                            nativeAd3isLoaded = true;
                            boolean _isDestroyed = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                _isDestroyed = activity.isDestroyed();
                            }
                            // As in the other slots, an ad that arrives while the activity is
                            // going away arms start_Admob_counter1, whose finish requests slot 2.
                            if (_isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                                unifiedNativeAd.destroy();
                                if (App.activityVisible) {
                                    start_Admob_counter1();
                                }
                            } else {
                                if (nativeAd3 != null) {
                                    nativeAd3.destroy();
                                }
                                nativeAd3 = unifiedNativeAd;
                                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                        .inflate(R.layout.ads_layout, null);
                                try {
                                    populateNativeAdView(unifiedNativeAd, adView);
                                    adView.setNativeAd(unifiedNativeAd);
                                } catch (Exception ignored) {
                                }
                                Admob_ads_layout3.removeAllViews();
                                Admob_ads_layout3.addView(adView);
                                Admob_ads_layout3.setVisibility(View.VISIBLE);
                                hide_admob_ad_layout1();
                                hide_admob_ad_layout2();
                                hide_banner_ad_layout1();
                                if (App.activityVisible) {
                                    start_Admob_counter3();
                                }
                            }
                        } catch (Exception ignored) {

                            if (App.activityVisible) {
                                start_Admob_counter3();
                            }
                        }
                    });
            try {
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);

            } catch (Exception ignored) {
            }
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    nativeAd3isLoaded = false;
                    try {
                        if (App.activityVisible) {
                            start_Admob_counter3();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        if (countDownTimer_Admob != null)
                            countDownTimer_Admob.cancel();
                    } catch (Exception ignored) {
                    }
                }
            }).build();

            try {
                adLoader.loadAd(ConsentSDK.getAdRequest(activity));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
            if (App.activityVisible) {
                start_Admob_counter3();
            }
        }
    }

    /**
     * Each counter is a one-shot delay: the interval equals the duration and onTick is empty, so
     * only onFinish does anything. With ads_timers at 20000, slot 2 is requested 20 seconds after
     * this call.
     */
    public final void start_Admob_counter1() {
        if (countDownTimer_Admob != null)
            countDownTimer_Admob.cancel();
        countDownTimer_Admob = new CountDownTimer(ads_timers, ads_timers) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    // Slot 3 is tried only if initAdmobNativeAds2 throws, and that method catches
                    // most of its own exceptions internally.
                    initAdmobNativeAds2(); //run next ads
                } catch (Exception ignored) {
                    initAdmobNativeAds3(); //run next ads
                }
            }
        }.start();
    }

    /**
     * After the delay, moves to slot 3, the last native slot.
     */
    public final void start_Admob_counter2() {
        if (countDownTimer_Admob != null)
            countDownTimer_Admob.cancel();
        countDownTimer_Admob = new CountDownTimer(ads_timers, ads_timers) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    initAdmobNativeAds3(); //run next ads
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    /**
     * After the delay, loads an adaptive anchored banner into banner_ads_layout1. A loaded banner
     * arms start_banner_counter1, which returns to slot 1.
     */
    public final void start_Admob_counter3() {
        if (countDownTimer_Admob != null)
            countDownTimer_Admob.cancel();
        countDownTimer_Admob = new CountDownTimer(ads_timers, ads_timers) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    // post runs the body later on the UI thread through the layout's message
                    // queue. The try around it covers only the post call, so exceptions thrown
                    // inside the body are not caught by it.
                    banner_ads_layout1.post(() -> {

                        // This BANNER size is replaced by the adaptive size computed below before
                        // the view loads.
                        AdSize adSize = AdSize.BANNER;
                        String adUnitId = banner_adunit1;
                        // The previous banner is destroyed before a new AdView replaces it in the
                        // layout.
                        if (adView != null) {
                            adView.destroy();
                        }
                        adView = new AdView(activity);
                        adView.setAdUnitId(adUnitId);
                        banner_ads_layout1.removeAllViews();
                        banner_ads_layout1.addView(adView);

                        Display display = activity.getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        float density = outMetrics.density;

                        // The width falls back to the screen width in pixels when the layout
                        // reports 0. The adaptive size call takes dp, so pixels are divided by
                        // density: for example, 1080 px at density 2.75 gives (int) 392.7, which
                        // is 392 dp.
                        float adWidthPixels = banner_ads_layout1.getWidth();
                        if (adWidthPixels == 0) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / density);
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                activity,
                                adWidth);
                        // The ad unit id and the size are both set before loadAd, which the Mobile
                        // Ads SDK requires.
                        adView.setAdSize(adSize);

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                banner_ads_layout1.setVisibility(View.VISIBLE);
                                hide_admob_ad_layout1();
                                hide_admob_ad_layout2();
                                hide_admob_ad_layout3();
                                // Unlike the native paths, the banner counter is armed here
                                // without checking App.activityVisible.
                                start_banner_counter1();
                            }

                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                                try {
                                    if (null != countDownTimer_Admob)
                                        countDownTimer_Admob.cancel();
                                } catch (Exception ignored) {
                                }

                            }

                            // On failure, the rotation waits one full delay before returning to
                            // slot 1, and does so only while the activity is visible.
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                                try {
                                    if (App.activityVisible) {
                                        start_banner_counter1();
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Called when an ad opens an overlay that
                                // covers the screen.
                            }

                            @Override
                            public void onAdClosed() {
                                // Called when the user is about to return
                                // to the app after tapping on an ad.
                            }
                        });
                        adView.loadAd(ConsentSDK.getAdRequest(activity));
                    });
                } catch (Exception ignored) {
                    // Reached only if post itself throws, in which case slot 1 is requested
                    // immediately.
                    initAdmobNativeAds1(); //run next ads
                }
            }
        }.start();
    }

    /**
     * After the delay, returns to native slot 1 and closes the cycle. Slot 2 is tried only if that
     * call throws.
     */
    public final void start_banner_counter1() {
        if (countDownTimer_Admob != null)
            countDownTimer_Admob.cancel();
        countDownTimer_Admob = new CountDownTimer(ads_timers, ads_timers) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    initAdmobNativeAds1(); //run next ads
                } catch (Exception ignored) {
                    initAdmobNativeAds2(); //run next ads
                }
            }
        }.start();
    }

    /**
     * Each asset view is looked up by id in the inflated ads_layout and registered with the
     * NativeAdView, then filled from the ad. requireNonNull throws when the layout lacks an
     * expected view, and every caller catches that exception.
     */
    private static void populateNativeAdView(NativeAd nativeAd,
                                             NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Each optional asset is shown only when the ad supplies it. A missing one is made
            // INVISIBLE, so it keeps its space.
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // The icon is the one asset hidden with GONE, so a missing icon collapses its space.
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    Objects.requireNonNull(nativeAd.getIcon()).getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The ad gives the star rating as a Double, which is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
    }

}
