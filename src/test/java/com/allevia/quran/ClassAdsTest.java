/*
 * Robolectric tests of the home screen's ad rotation. Each test writes ad unit ids and a timer to
 * the default shared preferences before MainActivity3 is built, then advances looper time with
 * idleFor to step through the rotation. The visibility of the four ad slots is read as a
 * four-digit string, and log lines under fixed tags are counted to check what the consent, ad and
 * analytics code was asked to do.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevia.bantajweed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassAdsTest {
    private static final String UNIT = "ca-app-pub-0000000000000000/000000000";

    private static MainActivity3 start(int timer, String n1, String n3) {
        // Idled first so that work posted by Application start-up runs before the preferences
        // below are written.
        shadowOf(Looper.getMainLooper()).idle();
        // Native slot 2 and the banner always get UNIT + 2 and UNIT + 4; only slots 1 and 3 vary
        // per test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ads_timer", timer).putString("native_ads_1", n1).putString("native_ads_2", UNIT + 2)
                .putString("native_ads_3", n3).putString("banner_ads_1", UNIT + 4).commit();
        MainActivity3 a = Robolectric.buildActivity(MainActivity3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Which of native 1..3 and the banner are visible, e.g. "0100". */
    private static String shown(MainActivity3 a) {
        StringBuilder s = new StringBuilder();
        // The order fixes the digits: native 1, 2 and 3, then the banner.
        for (int id : new int[]{R.id.fl_adplaceholder1, R.id.fl_adplaceholder2, R.id.fl_adplaceholder3, R.id.fl_banner1}) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return s.toString();
    }

    private static String text(MainActivity3 a, int slot, int id) {
        // Reads a text view inside the ad view that was added as the slot's first child.
        return ((TextView) ((FrameLayout) a.findViewById(slot)).getChildAt(0).findViewById(id)).getText().toString();
    }

    private static long count(String tag, String part) {
        // Counts matching log lines rather than calls, so a repeated message under the same tag
        // counts each time.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
    }

    @Test
    public void consentOnceThenNative1To3BannerAndBackToNative1() {
        // With a 30000 ms timer, slot 1 shows first. The assertions below trace the rotation
        // stepping every 30000 ms through slots 2 and 3, the banner, and back to slot 1.
        MainActivity3 a = start(30000, UNIT + 1, UNIT + 3);
        assertEquals(1, count("ConsentSDK", "checkConsent"));
        assertEquals("1000", shown(a));
        assertEquals("Ad 0000000001", text(a, R.id.fl_adplaceholder1, R.id.ad_headline));
        assertEquals("Install 0000000001", text(a, R.id.fl_adplaceholder1, R.id.ad_call_to_action));
        // 29999 ms leaves slot 1 up, and one more millisecond switches to slot 2, so the switch
        // lands exactly at the timer value.
        pass(29999);
        assertEquals("1000", shown(a));
        pass(1);
        assertEquals("0100", shown(a));
        assertEquals("Ad 0000000002", text(a, R.id.fl_adplaceholder2, R.id.ad_headline));
        pass(30000);
        assertEquals("0010", shown(a));
        pass(30000);
        assertEquals("0001", shown(a));
        pass(30000);
        assertEquals("1000", shown(a));
        // Returning to slot 1 after the banner issues no new request, so the count stays at 1.
        assertEquals(1, count("MobileAds", "request native " + UNIT + 1));

        // A second home screen leaves the consent count at 1 but logs a second request for slot 1.
        Robolectric.buildActivity(MainActivity3.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("ConsentSDK", "checkConsent"));
        assertEquals(2, count("MobileAds", "request native " + UNIT + 1));
    }

    @Test
    public void failoverClickStopAndTimerRule() {
        // A 3000 ms timer and an invalid slot-1 id. The assertions show the timer raised to 21000
        // and the display starting at slot 2 after slot 1's load error is logged.
        MainActivity3 a = start(3000, "bad", "ca-app-pub-0/1");
        assertEquals(21000, a.classAds.ads_timers);
        assertEquals("0100", shown(a));
        assertEquals(1, count("FirebaseAnalytics", "Admob_Native_Error item_id=1 medium=Invalid ad unit id: bad"));
        // Per these assertions, slot 3 with ca-app-pub-0/1 never becomes visible: one period keeps
        // slot 2, the next goes to the banner, and the one after returns to slot 2.
        pass(21000);
        assertEquals("0100", shown(a));
        pass(21000);
        assertEquals("0001", shown(a));
        pass(21000);
        assertEquals("0100", shown(a));
        ((FrameLayout) a.findViewById(R.id.fl_adplaceholder2)).getChildAt(0).findViewById(R.id.ad_call_to_action).performClick();
        pass(63000);
        assertEquals("0100", shown(a));
        // The banner was requested once, on its single turn before the click.
        assertEquals(1, count("MobileAds", "request banner"));
    }

    @Test
    public void adArrivingForFinishingActivityIsDestroyed() {
        MainActivity3 a = start(30000, UNIT + 1, UNIT + 3);
        // The activity is finished and released before the loads are repeated, so each new ad
        // arrives for a finishing activity.
        a.finish();
        a.classAds.release_ads();
        assertEquals(1, count("MobileAds", "destroyed native " + UNIT + 1));
        a.classAds.initAdmobNativeAds1();
        a.classAds.initAdmobNativeAds2();
        a.classAds.initAdmobNativeAds3();
        shadowOf(Looper.getMainLooper()).idle();
        // Slot 1's count rises from 1 to 2: release destroyed the first ad, and the reloaded one
        // is destroyed on arrival, as are the ads for slots 2 and 3.
        assertEquals(2, count("MobileAds", "destroyed native " + UNIT + 1));
        assertEquals(1, count("MobileAds", "destroyed native " + UNIT + 2));
        assertEquals(1, count("MobileAds", "destroyed native " + UNIT + 3));
    }
}
