/*
 * Checks that the splash screen routes by the stored first-launch flag. With no flag it opens the
 * welcome screen and finishes; once the flag is committed as false, a new splash opens the home
 * screen.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Polls up to 50 times, 100 ms apart (about 5 s in all), for the next activity the given one
     * started. Returns null if none came, so callers such as StartApp must check before using it.
     */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstLaunchOpensWelcomeThenLaterLaunchOpensHome() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getComponent is dereferenced directly, so no start at all fails as a
        // NullPointerException rather than as an assertion.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // commit, unlike apply, writes the flag at once, so the second splash reads false.
        new ExtraPreferenceManager(RuntimeEnvironment.getApplication()).editor
                .putBoolean("IsFirstTimeLaunch", false).commit();
        // A new activity instance, so the route is decided again from the stored flag.
        ActivityController<SplashActivity> later = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity3.class.getName(), nextStarted(later.get()).getComponent().getClassName());
    }
}
