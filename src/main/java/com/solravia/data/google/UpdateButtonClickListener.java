/*
 * Handles the update screen's button, with the action chosen by the activity's state. When mState
 * equals 15 it opens the app's store listing, falling back to the web listing if no app handles
 * the market scheme. Otherwise, if toRestart is set, it restarts the activity with the intent it
 * was launched with. Any other state does nothing.
 */
package com.solravia.data.google;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UpdateButtonClickListener implements View.OnClickListener {
    public final UpdateCheckActivity activity;

    public UpdateButtonClickListener(UpdateCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mState == 15) {
            final String playStoreUrl = "market://details?id=" + activity.getPackageName();
            Uri playStoreUri = Uri.parse(playStoreUrl);

            Intent playStoreAppIntent = new Intent(Intent.ACTION_VIEW, playStoreUri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a separate task.
            int playStoreFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            playStoreAppIntent.addFlags(playStoreFlags);

            try {
                activity.startActivity(playStoreAppIntent);
            } catch (ActivityNotFoundException ignoredAnf) {
                //Opening the Play store app didn't work. Now just open a web page
                Uri uriBrowser = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uriBrowser));
            }
        } else if (activity.toRestart) {
            // The intent is copied before finish so the relaunch carries the same action and
            // extras.
            Intent restartIntent = new Intent(activity.getIntent());
            activity.finish();
            activity.startActivity(restartIntent);
        }
    }
}
