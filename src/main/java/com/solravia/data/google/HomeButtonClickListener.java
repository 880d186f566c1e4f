package com.solravia.data.google;

import android.content.Intent;
import android.view.View;

import com.allevia.bantajweed.R;

/**
 * Shows a toast and then brings up the home screen, which sends the app to the background.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final AudioPlayerActivity activity;
    public HomeButtonClickListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /* Entering the home of the device && send to background*/
        activity.showAToast(activity.getString(R.string.background));

        // The activity is not finished and stays in its task.
        Intent startMain = new Intent("android.intent.action.MAIN");
        startMain.addCategory("android.intent.category.HOME");
        startMain.setFlags(268435456);
        activity.startActivity(startMain);
    }
}
