/*
 * Robolectric tests of App start-up. localStandIns runs before the first Application is created:
 * it starts a MockWebServer and points two system properties at temp files, a string table and a
 * JSON database. Each test then answers the start-up settings fetch and checks the keys written to
 * the app's shared preferences. settle waits for the queued AsyncTask fetches and then idles the
 * main looper, so stored values can be read.
 */
package com.allevia.quran;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App.onCreate, as Robolectric creates the Application, against local stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    // The hidden string read_variables hands to StringDecoder.coco; the table maps it, nothing decodes it.
    private static final String HIDDEN =
            "http://qurananowo.aHR0cHM6Ly9hZmdDgtqlhaWVsLmdpdGh1Yi5pby9xdXJhbi50eHQ=Dqquf.com:9704";
    /**
     * Settings body: a byte order mark, then code,value lines. The first test pins the mapping: 0
     * is use_splash_congrat, 1 splash_congrat_url, 2 splash_timer (the leading space is accepted),
     * 3 congrat_message and 4 ads_timer.
     */
    private static final String LINES = "\ufeff0,false\n1,http://img.test/eid.png\n2, 3000\n3,Eid Mubarak\n4,30000\n";
    /**
     * Shared by every test in the class; each test enqueues the response its start-up fetch will
     * receive.
     */
    private static MockWebServer server;
    private static File db;

    // Runs before the first Application is created: each onCreate then fetches from the local server.
    @BeforeClass
    public static void localStandIns() throws Exception {
        server = new MockWebServer();
        server.start();
        File table = File.createTempFile("table", ".txt");
        // The table is one tab-separated line: the hidden string, then this server's settings URL.
        Files.write(table.toPath(), (HIDDEN + "\t" + server.url("/settings.txt")).getBytes(UTF_8));
        db = File.createTempFile("database", ".json");
        System.setProperty("stringdecoder.table", table.getPath());
        System.setProperty("firebase.database.file", db.getPath());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    private static void database(String ids) throws Exception {
        // Wraps the given key-value pairs under a bantajweed node; for example, "a":"b" is written
        // as {"bantajweed":{"a":"b"}}.
        Files.write(db.toPath(), ("{\"bantajweed\":{" + ids + "}}").getBytes(UTF_8));
    }

    /** Waits for the fetches started so far, then runs what they and the database posted. */
    static void settle() throws Exception {
        // A task on the serial executor runs only after every AsyncTask queued before it, so the
        // latch opens once those fetches have finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 20-second bound makes a hung fetch fail the test instead of blocking the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startStoresRemoteSettings() throws Exception {
        // MockWebServer's default dispatcher holds the already-sent start-up request until a
        // response is enqueued, so the enqueue can follow the app's creation.
        server.enqueue(new MockResponse().setBody(LINES));
        settle();
        // takeRequest returns the oldest recorded request, here the start-up settings fetch.
        assertEquals("/settings.txt", server.takeRequest().getPath());
        SharedPreferences p = app().sharedPreferences;
        assertFalse(p.getBoolean("use_splash_congrat", true));
        assertEquals("http://img.test/eid.png", p.getString("splash_congrat_url", null));
        assertEquals(3000, p.getInt("splash_timer", 0));
        assertEquals("Eid Mubarak", p.getString("congrat_message", null));
        assertEquals(30000, p.getInt("ads_timer", 0));
    }

    @Test
    public void startStoresAdUnitIds() throws Exception {
        database("\"bantajweed_native1\":\"n1\",\"bantajweed_native2\":\"n2\","
                + "\"bantajweed_native3\":\"n3\",\"bantajweed_banner1\":\"b1\"");
        // An empty body answers the settings fetch and stores no settings, leaving only the
        // database ids to check.
        server.enqueue(new MockResponse());
        settle();
        SharedPreferences p = app().sharedPreferences;
        // Joined into one string so that a single assertion reports all four ids together.
        assertEquals("n1 n2 n3 b1", p.getString("native_ads_1", "") + " " + p.getString("native_ads_2", "")
                + " " + p.getString("native_ads_3", "") + " " + p.getString("banner_ads_1", ""));
    }

    @Test
    public void badLineMissingNodeFailedFetchAndOffline() throws Exception {
        // A non-numeric code drops its line and the rest; missing nodes leave their keys out.
        database("\"bantajweed_native1\":\"n1\"");
        server.enqueue(new MockResponse().setBody("0,true\n1,u.png\nx,9\n4,30000\n"));
        settle();
        App app = app();
        SharedPreferences p = app.sharedPreferences;
        assertTrue(p.getBoolean("use_splash_congrat", false));
        assertEquals("u.png", p.getString("splash_congrat_url", null));
        assertEquals(3, p.getAll().size());
        assertEquals("n1", p.getString("native_ads_1", null));

        // A fetch cut off in the body stores nothing, not even the lines already read.
        p.edit().clear().commit();
        server.enqueue(new MockResponse().setBody(LINES)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // Calling onCreate by hand reruns start-up on the same app; this is why a fresh response
        // was enqueued first.
        app.onCreate();
        settle();
        // native_ads_1 is back because the rerun read the database again, while the cut-off
        // settings added nothing.
        assertEquals(Collections.singleton("native_ads_1"), p.getAll().keySet());

        // With no active network neither the settings fetch nor the ad id read runs.
        p.edit().clear().commit();
        // Recorded before going offline, so any new request would show up as a higher count.
        int requests = server.getRequestCount();
        // A null active network is how the shadow reports no connectivity to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.onCreate();
        settle();
        assertEquals(requests, server.getRequestCount());
        // Neither settings keys nor database keys appear, so neither source ran.
        assertTrue(p.getAll().isEmpty());
    }
}
