/*
 * Runs the expansion-file downloader as a foreground service with a persistent notification.
 * onCreate starts the DownloaderService and then calls startForeground with a fixed notification
 * ID. On Android O and later it first creates a notification channel and builds an ongoing
 * "downloading" notification on it, while older versions use an empty Notification. onDestroy
 * cancels that same ID and leaves the foreground state.
 */
package com.solravia.data.google;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.allevia.bantajweed.R;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionDownloadService extends DownloaderService {

    public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from API 26, and the channel must be registered before a
        // notification using its id is posted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String name = getString(R.string.app_name);

            // IMPORTANCE_NONE tells the system not to show this channel's notifications, and on
            // API 26+ the channel importance is used instead of the builder's PRIORITY_HIGH.
            NotificationChannel mChannel = new NotificationChannel("com.allevia.quran", name, NotificationManager.IMPORTANCE_NONE);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            // This channel id must match the one registered above, or the notification is posted
            // to a channel that does not exist.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.allevia.quran");
            notificationBuilder.setOngoing(true);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getString(R.string.state_downloading));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);

            Notification notification = notificationBuilder.build();
            // The same ID is used in both branches and in onDestroy, so the cancel there targets
            // this notification.
            startForeground(-908767821, notification);

        }else {
            Notification notification = new Notification();
            startForeground(-908767821, notification);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // CANCEL NOTIFICATION
        try{
            // Exceptions from cancel or stopForeground are caught and ignored, so destruction
            // still reaches the gc request.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancel(-908767821);
            stopForeground(true);
        }catch (Exception e){ }

        Runtime.getRuntime().gc();
    }

}
