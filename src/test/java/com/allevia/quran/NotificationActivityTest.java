/*
 * Robolectric tests of NotificationActivity's translate and share buttons against a MockWebServer
 * that echoes the target language and the text. A temp table named by the stringdecoder.table
 * property pairs the hidden prefix with this server's /translate?text= URL, so the translate
 * request goes to the local server. translate clicks the button and waits, and shared clicks share
 * and returns the send intent from the chooser.
 */
package com.allevia.quran;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.allevia.bantajweed.R;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification message screen against a local stand-in translation server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    // The hidden prefix NotificationTranslateClickListener hands to StringDecoder.coco.
    private static final String HIDDEN = "http://qurananowo.aHR0cHM6Ly9nYWlBvqyplbHNvZnQuY29tL3RyYW5zbGF0ZS5waHA/dXNlcm5hbWU9VTg3dkMzX2kyM3pvcHczJnBhc3N3b3JkPWpuaHloVWpoODlJaiZzb3VyY2VUZXh0PQ==Ypnqu.com:9181";
    /**
     * Static and started once, so both tests share it and its recorded requests.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void translationServer() throws Exception {
        // Answers with the target language and the text it is given; "fail" gets a server error.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query parameters are read from the URL the translate listener built.
                HttpUrl url = request.getRequestUrl();
                String text = url.queryParameter("text");
                // A request with text x and target t gets the body "t: x"; a text of fail gets a
                // 500, which exercises the failure path.
                return text.equals("fail") ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody(url.queryParameter("target") + ": " + text);
            }
        });
        server.start();
        File table = File.createTempFile("table", ".txt");
        // One tab-separated line: the hidden prefix, then the local URL it maps to.
        Files.write(table.toPath(), (HIDDEN + "\t" + server.url("/translate?text=")).getBytes(UTF_8));
        System.setProperty("stringdecoder.table", table.getPath());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    private static NotificationActivity open(String message) {
        Intent intent = new Intent().putExtra("title", "Hadith of the day").putExtra("message", message);
        // setup runs create, start and resume, so the extras are already shown and the buttons
        // wired.
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    private static void translate(NotificationActivity activity) throws Exception {
        activity.findViewById(R.id.btn_translate).performClick();
        // Reuses AppStartTest.settle to wait for the AsyncTask fetch and then run its
        // onPostExecute on the main looper.
        AppStartTest.settle();
    }

    private static Intent shared(NotificationActivity activity) {
        activity.findViewById(R.id.btn_share).performClick();
        // The started activity is the chooser; the send intent sits in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the notification title, and every share checks it.
        assertEquals(Intent.ACTION_SEND + " text/plain Hadith of the day", send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    @Test
    public void showsTranslatesAndShares() throws Exception {
        NotificationActivity activity = open("صدقة");
        assertEquals("صدقة", activity.hadith_message.getText().toString());
        translate(activity);
        String translated = activity.hadith_message.getText().toString();
        // The target language is not pinned, only that a non-empty prefix comes before the echoed
        // text: ": صدقة" is 6 characters, so a length over 6 rules out an empty target.
        assertTrue(translated, translated.endsWith(": صدقة") && translated.length() > 6);
        // The request also carries sourcelanguage=ar just before the target parameter.
        assertTrue(server.takeRequest().getPath().contains("&sourcelanguage=ar&target="));
        // After translation, the share carries the translated text shown on screen.
        assertEquals(translated, shared(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedAndOfflineTranslate() throws Exception {
        NotificationActivity failed = open("fail");
        translate(failed);
        // The 500 makes doInBackground return null, so the original message stays.
        assertEquals("fail", failed.hadith_message.getText().toString());

        NotificationActivity offline = open("صدقة");
        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test expects the view to show the no-connection string
        // instead of a translation.
        shadowOf(cm).setActiveNetworkInfo(null);
        translate(offline);
        assertEquals(offline.getString(R.string.no_internet_connection), offline.hadith_message.getText().toString());
        // After the notice, the original message is shared.
        assertEquals("صدقة", shared(offline).getStringExtra(Intent.EXTRA_TEXT));
    }
}
