/*
 * Dialog button listener that cancels a pending sleep timer on the player activity and clears its
 * flag.
 */
package com.solravia.data.google;

import android.content.DialogInterface;

/**
 * Ok in the discard dialog: cancels the sleep timer.
 */
public final class SleepTimerDiscardListener implements DialogInterface.OnClickListener {
    public final AudioPlayerActivity activity;

    public SleepTimerDiscardListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null token removes every callback and message posted to this handler, including the
        // pending finish.
        activity.sleepTimer.removeCallbacksAndMessages(null);
        activity.sleepTimerSet = false;
    }
}
