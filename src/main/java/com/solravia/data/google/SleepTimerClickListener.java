package com.solravia.data.google;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.allevia.bantajweed.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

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
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mCallback = otsl;
            dialog.mInitialTime = new Timepoint(hourOfDay, minute, 0);
            dialog.mIs24HourMode = is24HourMode;
            dialog.mInKbMode = false;

            String customTitle = "";
            dialog.mTitle = customTitle;
            boolean themeDark = false;
            dialog.mThemeDark = themeDark;
            // The accent color and theme-changed flag set here are overwritten further down.
            boolean themeDarkChanged = false;
            dialog.mThemeDarkChanged = themeDarkChanged;
            int accentColor = -1;
            dialog.mAccentColor = accentColor;
            boolean vibrate = true;
            dialog.mVibrate = vibrate;
            boolean dismissOnPause = false;
            dialog.mDismissOnPause = dismissOnPause;
            boolean enableSeconds = false;
            dialog.mEnableSeconds = enableSeconds;
            boolean enableMinutes = true;
            dialog.mEnableMinutes = enableMinutes;
            int okResid = R.string.mdtp_ok;
            dialog.mOkResid = okResid;
            int okColor = -1;
            dialog.mOkColor = okColor;
            int cancelResid = R.string.mdtp_cancel;
            dialog.mCancelResid = cancelResid;
            int cancelColor = -1;
            dialog.mCancelColor = cancelColor;

            TimePickerDialog.Version version;
            // Below API 23 the older picker layout is used.
            if (Build.VERSION.SDK_INT < 23) {
                version = TimePickerDialog.Version.VERSION_1;
            } else {
                version = TimePickerDialog.Version.VERSION_2;
            }
            dialog.mVersion = version;

            dialog.mThemeDark = themeDark;
            dialog.mThemeDarkChanged = true;

            Resources resources = activity.getResources();
            int primaryColor = resources.getColor(R.color.colorPrimary);
            // Alpha is forced to 255, so the accent is opaque even if colorPrimary is translucent.
            int a = 255;
            int r = Color.red(primaryColor);
            int g = Color.green(primaryColor);
            int b = Color.blue(primaryColor);

            int customizedColor = Color.argb(a, r, g, b);

            dialog.mAccentColor = customizedColor;
            String tag = "Timepickerdialog";
            // The picker is shown through the platform fragment manager under this tag.
            dialog.show(activity.getFragmentManager(), tag);
        } else {
            /**
             * Discard Sleeping Timer
             * */
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            String titleId = activity.getString(R.string.discard_sleeping_timer);
            // Title, message and buttons are written straight into the builder's params instead of
            // going through its setters.
            AlertController.AlertParams mDiscardDialogModel = builder.P;
            mDiscardDialogModel.mTitle = titleId;

            CharSequence messageId = mDiscardDialogModel.mContext.getText(R.string.discard_sleeping_timer_details);
            mDiscardDialogModel.mMessage = messageId;

            AlertDialog.OnClickListener listener = new SleepTimerDiscardListener(activity);

            CharSequence textId = mDiscardDialogModel.mContext.getText(R.string.Ok);
            mDiscardDialogModel.mPositiveButtonText = textId;
            mDiscardDialogModel.mPositiveButtonListener = listener;

            CharSequence textId2 = mDiscardDialogModel.mContext.getText(R.string.txtNo);
            mDiscardDialogModel.mNegativeButtonText = textId2;
            // A null listener means No only dismisses the dialog.
            mDiscardDialogModel.mNegativeButtonListener = null;

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
