package com.solravia.data.google;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.allevia.bantajweed.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Opens a time picker to set the sleep timer, or a confirm dialog to discard it when one is
 * already set.
 */
public final class SleepTimerClickListener implements View.OnClickListener {
    public final AudioPlayerActivity activity;

    public SleepTimerClickListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AudioPlayerActivity activity = this.activity;

        // sleepTimerSet chooses which dialog opens.
        if (!activity.sleepTimerSet) {
            /**
             * Set Sleeping Timer
             * */
            Calendar now = Calendar.getInstance();
            TimePickerDialog.OnTimeSetListener otsl = new SleepTimerPickerListener(activity);
            // The picker starts at the current hour and minute, in 24-hour mode, with seconds
            // disabled.
            int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            boolean is24HourMode = true;
            TimePickerDialog dialog = TimePickerDialog.newInstance(otsl, hourOfDay, minute, 0, is24HourMode);

            String customTitle = "";
            dialog.setTitle(customTitle);
            boolean themeDark = false;
            dialog.setThemeDark(themeDark);
            // The accent color set here is overwritten further down.
            int accentColor = -1;
            dialog.setAccentColor(accentColor);
            boolean vibrate = true;
            dialog.vibrate(vibrate);
            boolean dismissOnPause = false;
            dialog.dismissOnPause(dismissOnPause);
            boolean enableSeconds = false;
            dialog.enableSeconds(enableSeconds);
            boolean enableMinutes = true;
            dialog.enableMinutes(enableMinutes);
            int okResid = R.string.mdtp_ok;
            dialog.setOkText(okResid);
            int okColor = -1;
            dialog.setOkColor(okColor);
            int cancelResid = R.string.mdtp_cancel;
            dialog.setCancelText(cancelResid);
            int cancelColor = -1;
            dialog.setCancelColor(cancelColor);

            TimePickerDialog.Version version;
            // Below API 23 the older picker layout is used.
            if (Build.VERSION.SDK_INT < 23) {
                version = TimePickerDialog.Version.VERSION_1;
            } else {
                version = TimePickerDialog.Version.VERSION_2;
            }
            dialog.setVersion(version);

            Resources resources = activity.getResources();
            int primaryColor = resources.getColor(R.color.colorPrimary);
            // Alpha is forced to 255, so the accent is opaque even if colorPrimary is translucent.
            int a = 255;
            int r = Color.red(primaryColor);
            int g = Color.green(primaryColor);
            int b = Color.blue(primaryColor);

            int customizedColor = Color.argb(a, r, g, b);

            dialog.setAccentColor(customizedColor);
            String tag = "Timepickerdialog";
            // The picker is shown through the platform fragment manager under this tag.
            dialog.show(activity.getFragmentManager(), tag);
        } else {
            /**
             * Discard Sleeping Timer
             * */
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            String titleId = activity.getString(R.string.discard_sleeping_timer);
            builder.setTitle(titleId);

            builder.setMessage(R.string.discard_sleeping_timer_details);

            AlertDialog.OnClickListener listener = new SleepTimerDiscardListener(activity);

            builder.setPositiveButton(R.string.Ok, listener);

            // A null listener means No only dismisses the dialog.
            builder.setNegativeButton(R.string.txtNo, null);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
