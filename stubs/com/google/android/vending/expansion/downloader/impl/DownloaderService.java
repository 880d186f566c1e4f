// Stand-in for DownloaderService of Google Play's APK-expansion downloader library, which is not
// served here. Play hands out an expansion file's address only after its licence check, and the
// stand-in for Play's licence server refuses every request: with an active network the download
// ends in STATE_FAILED_UNLICENSED (15); no setting, date or stand-in passes the check. With no
// active network it pauses in STATE_PAUSED_NETWORK_UNAVAILABLE (6), which a retry can fix. The
// state goes to the Messenger the start intent carries in EXTRA_MESSAGE_HANDLER, as Message.arg1.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

public class DownloaderService extends Service {
    public static final String EXTRA_MESSAGE_HANDLER = "EMH";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // With a network, Play's licence check comes first, and its server's stand-in refuses.
        int state = cm.getActiveNetworkInfo() == null
                ? IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE
                : IDownloaderClient.STATE_FAILED_UNLICENSED;
        Messenger client = intent.getParcelableExtra(EXTRA_MESSAGE_HANDLER);
        try {
            client.send(Message.obtain(null, 0, state, 0));
        } catch (RemoteException ignored) {
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
