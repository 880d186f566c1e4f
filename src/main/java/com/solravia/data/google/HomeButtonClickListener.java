/*
 * Sends the user to the device home screen when the home button is tapped, after showing a toast.
 * The AudioPlayerActivity is not finished, only moved to the background.
 */
package com.solravia.data.google;

import android.content.Intent;
import android.view.View;

import com.allevia.bantajweed.R;

public final class HomeButtonClickListener implements View.OnClickListener {
    public final AudioPlayerActivity activity;
    public HomeButtonClickListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /* Entering the home of the device && send to background*/
        activity.showAToast(activity.getString(R.string.background));

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets the launcher start in its own task instead of on top of this
        // activity's stack.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(startMain);
    }
}
