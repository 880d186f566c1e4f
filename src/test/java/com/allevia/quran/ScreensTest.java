/*
 * Robolectric tests of the app's simpler screens: the splash timing and congratulation image, the
 * welcome pager, the home buttons, the hadith text, the email form and the settings switches. Each
 * test builds its activity, drives it with clicks, and checks started intents, toasts, view state
 * and the default shared preferences held in prefs.
 */
package com.allevia.quran;

import static android.os.Looper.getMainLooper;
import static com.allevia.quran.SplashActivityTest.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevia.bantajweed.R;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The launcher intent the splash is built with, as the system would start it.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static String next(android.app.Activity a) {
        // Strips the package so that class names compare as short strings such as
        // ".MainActivity3".
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName().replace("com.allevia.quran", "");
    }

    @Test
    public void splash() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 PNG; its width is checked once the splash shows the downloaded image.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // Clears the first-launch flag in the welcome preference file, and with it cleared the
        // splash is expected to open MainActivity3.
        new ExtraPreferenceManager(RuntimeEnvironment.getApplication()).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        // The 2000 ms splash_timer is the delay the wall-clock assertion below measures.
        prefs.edit().putBoolean("use_splash_congrat", true).putInt("splash_timer", 2000)
                .putString("splash_congrat_url", "" + server.url("/eid.png")).commit();
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LAUNCH).setup().get();
        assertEquals(" V1.0", splash.help_version_title.getText().toString());
        assertEquals(MainActivity3.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Wall-clock check that building the splash took at least the 2000 ms timer.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        // Idling the main looper delivers the posted image result, so the view holds the
        // 7-pixel-wide bitmap.
        shadowOf(getMainLooper()).idle();
        ImageView image = splash.findViewById(R.id.image_v);
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        server.shutdown();
        var again = Robolectric.buildActivity(SplashActivity.class, LAUNCH);
        // A splash that is not the task root finishes during create and never looks up its version
        // view, so that field stays null.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
        assertNull(again.get().help_version_title);
    }

    @Test
    public void welcome() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Six pages times six dots gives 36.
        assertEquals(6 * 6, w.viewPager.getAdapter().getCount() * w.dotsLayout.getChildCount());
        // Five Next presses move from page 0 to page 5, the last page.
        for (int i = 1; i < 6; i++) w.btnNext.performClick();
        // On the last page the sixth dot takes the accent colour, Next reads Ok and Skip is gone.
        assertEquals(w.getColor(R.color.colorAccent), ((TextView) w.dotsLayout.getChildAt(5)).getCurrentTextColor());
        assertEquals("Ok", w.btnNext.getText().toString());
        assertEquals(View.GONE, w.btnSkip.getVisibility());
        w.btnNext.performClick();
        // The final Ok stores the first-launch flag as false in the welcome preference file and
        // opens the home screen.
        assertFalse(w.prefManager.pref.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(".MainActivity3", next(w));
        // Skip on the first page also opens the home screen.
        WelcomeActivity skip = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        skip.btnSkip.performClick();
        assertEquals(".MainActivity3", next(skip));
    }

    @Test
    public void homeAndHadith() {
        MainActivity3 home = Robolectric.buildActivity(MainActivity3.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        String opened = "";
        for (int id : new int[]{R.id.btn_setting, R.id.btn_email, R.id.btn_hadith}) {
            home.findViewById(id).performClick();
            opened += next(home);
        }
        // The stripped names, joined in click order, show the three buttons' targets.
        assertEquals(".Setting.Email.hadith", opened);
        hadith h = Robolectric.buildActivity(hadith.class).setup().get();
        // The hadith screen's content view is itself a TextView holding the hadith_text string.
        TextView text = (TextView) shadowOf(h).getContentView();
        assertEquals(h.getString(R.string.hadith_text), text.getText().toString());
    }

    @Test
    public void email() {
        Email e = Robolectric.buildActivity(Email.class).setup().get();
        // An empty message shows a toast and neither finishes the form nor starts anything.
        e.findViewById(R.id.button).performClick();
        assertEquals(e.getString(R.string.email_message), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing() || shadowOf(e).getNextStartedActivity() != null);
        e.edittextMessage.setText("Salam");
        e.findViewById(R.id.button).performClick();
        Intent send = shadowOf(e).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " message/rfc822", send.getAction() + " " + send.getType());
        assertEquals("info@contact.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(e.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body holds the message, a blank line, the version line, the OS number and a
        // non-blank last line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("Salam\n\nVersion: 1.0\n OS: \\d+\n\\S.*"));
        // Sending the email finishes the form.
        assertTrue(e.isFinishing());
    }

    @Test
    public void settings() {
        // Shuffle is off and loop is on; the next assertion expects loop disabled, with a grey_40
        // label, while shuffle is off.
        prefs.edit().putBoolean("Shuffle", false).putBoolean("loop", true)
                .putBoolean("receive_notification", false).commit();
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        assertFalse(s.Shuffle.isChecked() || !s.loop.isChecked() || s.receive_notification.isChecked());
        assertFalse(s.loop.isEnabled() || s.secondText.getCurrentTextColor() != s.getColor(R.color.grey_40));
        // Each click flips one switch and writes it to the default preferences.
        s.Shuffle.performClick();
        s.loop.performClick();
        s.receive_notification.performClick();
        assertTrue(prefs.getBoolean("Shuffle", false) && !prefs.getBoolean("loop", true)
                && prefs.getBoolean("receive_notification", false));
        // Turning shuffle on enables loop and darkens its label to grey_80.
        assertTrue(s.loop.isEnabled() && s.secondText.getCurrentTextColor() == s.getColor(R.color.grey_80));
        // With no stored consent status, the GDPR row toasts the outside-EEA message.
        s.setting_gdpr_layout.performClick();
        assertEquals(s.getString(R.string.user_not_within_eea_msg), ShadowToast.getTextOfLatestToast());
        // Stores consent values in the consent library's preference file: user inside the EEA, ads
        // not personalized.
        s.getSharedPreferences("com.ayoubfletcher.consentsdk", 0).edit()
                .putBoolean("user_status", true).putBoolean("ads_preference", false).commit();
        s.setting_gdpr_layout.performClick();
        String eea = s.getString(R.string.user_within_eea_msg);
        // The first toast adds the ad preference to the EEA message, and after idling a second
        // toast shows the bare EEA message.
        assertEquals(eea + "Non-Personalize", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertEquals(eea, ShadowToast.getTextOfLatestToast());
    }
}
