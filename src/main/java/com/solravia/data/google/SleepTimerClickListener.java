/*
 * Toggles the audio player's sleep timer from one button, choosing the action by
 * activity.sleepTimerSet. With no timer set it opens a 24-hour time picker preset to the current
 * time, and SleepTimerPickerListener handles the chosen time. With a timer set it asks for
 * confirmation and passes a positive answer to SleepTimerDiscardListener.
 */
package com.solravia.data.google;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.allevia.bantajweed.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final AudioPlayerActivity activity;

    public SleepTimerClickListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.sleepTimerSet) {
            /**
             * Set Sleeping Timer
             * */
            Calendar now = Calendar.getInstance();
            // The trailing arguments preset seconds to 0 (disabled below) and select 24-hour mode.
            TimePickerDialog dialog = TimePickerDialog.newInstance(new SleepTimerPickerListener(activity),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0, true);

            dialog.setTitle("");
            dialog.setThemeDark(false);
            // The accent color set here is overwritten further down.
            dialog.setAccentColor(-1);
            dialog.vibrate(true);
            // Keeps the picker open when the activity pauses instead of dismissing it.
            dialog.dismissOnPause(false);
            dialog.enableSeconds(false);
            dialog.enableMinutes(true);
            dialog.setOkText(R.string.mdtp_ok);
            dialog.setOkColor(-1);
            dialog.setCancelText(R.string.mdtp_cancel);
            dialog.setCancelColor(-1);

            TimePickerDialog.Version version;
            // Uses the older picker layout below API 23 (M) and the newer layout from M on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                version = TimePickerDialog.Version.VERSION_1;
            } else {
                version = TimePickerDialog.Version.VERSION_2;
            }
            dialog.setVersion(version);

            Resources resources = activity.getResources();
            int primaryColor = resources.getColor(R.color.colorPrimary);
            // Rebuilds the primary color with alpha forced to 255. For example, 0x80336699 becomes
            // 0xFF336699, so a translucent theme color still gives an opaque accent.
            dialog.setAccentColor(Color.argb(255, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
            dialog.show(activity.getFragmentManager(), "Timepickerdialog");
        } else {
            /**
             * Discard Sleeping Timer
             * */
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(activity.getString(R.string.discard_sleeping_timer));

            builder.setMessage(R.string.discard_sleeping_timer_details);

            builder.setPositiveButton(R.string.Ok, new SleepTimerDiscardListener(activity));

            // A null listener means "No" only closes the dialog, and the timer stays set.
            builder.setNegativeButton(R.string.txtNo, null);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
