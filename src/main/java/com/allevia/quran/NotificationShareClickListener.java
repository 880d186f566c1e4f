/*
 * Shares the text on the notification screen through the activity's share helper. When the screen
 * shows only the no-connection notice written by the translate listener, it shares the original
 * message instead.
 */
package com.allevia.quran;

import android.view.View;

import com.allevia.bantajweed.R;

public final class NotificationShareClickListener implements View.OnClickListener {
    private final NotificationActivity activity;

    public NotificationShareClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.hadith_message.getText().toString().equals(activity.getString(R.string.no_internet_connection))) {
            activity.onshare_message_only(activity, activity.message, activity.title);
        } else {
            activity.onshare_message_only(activity, activity.hadith_message.getText().toString(), activity.title);
        }
    }
}
