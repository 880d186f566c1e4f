package com.allevia.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher would (the Application, then SplashActivity), follows each screen
 * it opens up to the home screen, and prints each screen's name and visible texts. Run it with
 * the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        while (true) {
            print(screen);
            if (screen instanceof MainActivity3) return;
            if (screen instanceof WelcomeActivity) {
                WelcomeActivity welcome = (WelcomeActivity) screen;
                while (!welcome.isFinishing()) {
                    welcome.btnNext.performClick();
                    shadowOf(welcome.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    if (!welcome.isFinishing()) print(welcome);
                }
            }
            Intent next = SplashActivityTest.nextStarted(screen);
            if (next == null) throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A pager holds the pages beside the shown one too: only the shown one counts.
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager)
                        || child.getLeft() == ((ViewPager) group).getCurrentItem() * group.getWidth()) collect(child, texts);
            }
        }
    }
}
