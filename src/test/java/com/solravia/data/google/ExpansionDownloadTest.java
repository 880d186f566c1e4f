/*
 * Checks the expansion-file path. The home screen opens the update screen only when the main obb
 * file is missing. The download service, built from the intent that screen started, reports an
 * unlicensed failure or a paused offline state, and the screen's button then opens the store page
 * or restarts the screen. The main looper is idled so that posted updates reach the screen before
 * the asserts.
 */
package com.solravia.data.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.allevia.bantajweed.R;
import com.allevia.quran.MainActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest {

    private UpdateCheckActivity screen(Intent intent) {
        return Robolectric.buildActivity(UpdateCheckActivity.class, intent).setup().get();
    }

    private ServiceController<ExpansionDownloadService> download(UpdateCheckActivity a) {
        // Uses the intent the screen itself started, so this also checks that the screen starts
        // the download service.
        return Robolectric.buildService(ExpansionDownloadService.class, shadowOf(a).getNextStartedService()).create();
    }

    /**
     * Returns the activity the update button started, or null.
     */
    private Intent clickAndNext(UpdateCheckActivity a) {
        a.findViewById(R.id.updateButton).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Registers a handler activity for ACTION_VIEW of this URI, so that, with activity checking
     * on, starting it succeeds.
     */
    private void viewer(Context c, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = uri;
        info.activityInfo.name = "Viewer";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void missingExpansionFileOpensUpdateScreenThatSendsToStoreWhenUnlicensed() throws Exception {
        File obb = new File(RuntimeEnvironment.getApplication().getObbDir(), "main.1.com.allevia.bantajweed.obb");
        try (RandomAccessFile f = new RandomAccessFile(obb, "rw")) {
            // With an obb file of this length present, the home screen opens no other screen.
            f.setLength(249943500L);
        }
        MainActivity3 home = Robolectric.buildActivity(MainActivity3.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Without the file, the home screen starts the update screen instead.
        assertTrue(obb.delete());
        home = Robolectric.buildActivity(MainActivity3.class).setup().get();
        UpdateCheckActivity a = screen(shadowOf(home).getNextStartedActivity());
        // No flags, start id 1.
        download(a).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, a.mState);
        assertEquals(a.getString(R.string.state_failed_unlicensed), a.statusText.getText().toString());

        // With activity checking on, starting an activity that nothing handles throws. The first
        // click can therefore reach only the web URL, and once the market URI is registered the
        // second click goes there.
        shadowOf(a.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.allevia.bantajweed";
        viewer(a, web);
        assertEquals(web, clickAndNext(a).getDataString());
        viewer(a, "market://details?id=com.allevia.bantajweed");
        assertEquals("market://details?id=com.allevia.bantajweed", clickAndNext(a).getDataString());
    }

    @Test
    public void offlineStateRestartsScreenAndNotificationLastsWhileServiceRuns() {
        Context c = RuntimeEnvironment.getApplication();
        // With no active network, the service reports that the network is unavailable.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent start = new Intent(c, UpdateCheckActivity.class);
        UpdateCheckActivity a = screen(start);
        ServiceController<ExpansionDownloadService> service = download(a);
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is already posted after create, before any start command.
        assertNotNull(shadowOf(nm).getNotification(-908767821));

        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // With toRestart set, the button below starts this screen again with its own intent and
        // finishes this instance.
        assertTrue(a.toRestart);
        assertEquals(a.getString(R.string.state_paused_network_unavailable), a.statusText.getText().toString());
        assertEquals(start.getComponent(), clickAndNext(a).getComponent());
        assertTrue(a.isFinishing());

        // Destroying the service removes its notification.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(-908767821));
    }
}
