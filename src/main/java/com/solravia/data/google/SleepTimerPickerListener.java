/*
 * Turns a picked time of day into a delay from now and posts the activity's finish on its
 * sleepTimer handler. It then marks the timer as set and shows a toast with the picked hour and
 * minute.
 */
package com.solravia.data.google;

import com.allevia.bantajweed.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Arms the sleep timer for the next time of day chosen in the picker.
 */
public final class SleepTimerPickerListener implements TimePickerDialog.OnTimeSetListener {
    public final AudioPlayerActivity activity;

    public SleepTimerPickerListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar now = Calendar.getInstance();
        // Cloned so the date stays today's and only the time fields change; the milliseconds are
        // carried over from now.
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hourOfDay);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        // A time already past today means tomorrow.
        if (!at.after(now)) {
            // Example: at 23:00, picking 22:30 gives a time before now, so it moves to 22:30
            // tomorrow, 23.5 hours ahead. Picking exactly the current second also moves a day,
            // because equal is not after.
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The delay is the gap between the two instants in milliseconds. Callbacks posted earlier
        // to the handler are not removed here.
        activity.sleepTimer.postDelayed(activity::finish, at.getTimeInMillis() - now.getTimeInMillis());
        activity.sleepTimerSet = true;
        activity.showAToast(activity.getString(R.string.sleep_timer_set, hourOfDay, minute));
    }
}
