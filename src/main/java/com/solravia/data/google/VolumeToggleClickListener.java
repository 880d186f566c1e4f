/*
 * Shows or hides the player's volume bar on each tap, flipping activity.show_volume and swapping
 * the speaker icon to match. Any running countDownTimer is cancelled first, and the bar position
 * is reset through defaultVolumeBarPosition after every toggle.
 */
package com.solravia.data.google;

import android.os.CountDownTimer;
import android.view.View;

import com.allevia.bantajweed.R;

public final class VolumeToggleClickListener implements View.OnClickListener {
    public final AudioPlayerActivity activity;
    public VolumeToggleClickListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /* Show & hide volume bar */
        CountDownTimer countDownTimer = activity.countDownTimer;
        // Cancelling first keeps a countdown started earlier from firing after this toggle.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // show_volume holds the state before this tap: true means the bar is showing and is hidden
        // now, and the flag is inverted afterwards.
        if (activity.show_volume) {
            activity.btnspeaker.setImageResource(R.drawable.volume_on);
            activity.speaker_layout.setVisibility(View.GONE);
        } else {
            activity.btnspeaker.setImageResource(R.drawable.volume_on_green);
            activity.speaker_layout.setVisibility(View.VISIBLE);
        }

        activity.show_volume = !activity.show_volume;
        // Called after both showing and hiding, with the activity's static audioManager.
        activity.defaultVolumeBarPosition(AudioPlayerActivity.audioManager, activity.volumeLayout, activity.volumeButton);
    }
}
