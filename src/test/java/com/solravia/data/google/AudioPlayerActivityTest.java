/*
 * Exercises the audio player's controls through their real click listeners. The speaker button
 * toggles a volume bar sized from the music stream volume. The sleep button opens a 24-hour time
 * picker, or, once a timer is set, a dialog that keeps or discards it. The home button sends the
 * app to the launcher. Each click idles the main looper so posted work has run before the asserts,
 * and the sleep timer is checked by advancing the looper's clock.
 */
package com.solravia.data.google;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.allevia.bantajweed.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {
    private AudioPlayerActivity player;

    @Before
    public void open() {
        // Each test gets a new, fully started player.
        player = Robolectric.buildActivity(AudioPlayerActivity.class).setup().get();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test checks the result.
        shadowOf(getMainLooper()).idle();
    }

    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private boolean icon(int id) {
        // Drawables loaded from the same resource share one constant state, so this tells which
        // icon is shown.
        return player.btnspeaker.getDrawable().getConstantState() == player.getDrawable(id).getConstantState();
    }

    @Test
    public void speakerShowsVolumeBarAtCurrentVolumeThenHidesIt() {
        AudioManager audio = player.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(R.id.btnspeaker);
        assertEquals(View.VISIBLE, player.speaker_layout.getVisibility());
        assertTrue(icon(R.drawable.volume_on_green));
        // The bar's weight sum is the maximum volume and the handle's weight is the current
        // volume, so the handle fills 5/max of the bar.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), player.volumeLayout.getWeightSum(), 0);
        assertEquals(5, ((LinearLayout.LayoutParams) player.volumeButton.getLayoutParams()).weight, 0);
        click(R.id.btnspeaker);
        assertEquals(View.GONE, player.speaker_layout.getVisibility());
        assertTrue(icon(R.drawable.volume_on));
    }

    @Test
    public void sleepButtonOpensPickerThatSetsTimer() {
        click(R.id.btnsleep);
        TimePickerDialog picker = (TimePickerDialog) player.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertTrue(picker.is24HourMode());
        // OR-ing with 0xFF000000 forces the alpha byte to fully opaque before comparing.
        assertEquals(0xFF000000 | player.getColor(R.color.colorPrimary), picker.getAccentColor());
        // Calls the picker's listener directly with 07:05 instead of going through the dialog's
        // UI.
        picker.getOnTimeSetListener().onTimeSet(picker, 7, 5, 0);
        assertTrue(player.sleepTimerSet);
        assertEquals(player.getString(R.string.sleep_timer_set, 7, 5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtonToastsAndGoesHome() {
        click(R.id.btnhome);
        assertEquals(player.getString(R.string.background), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Going home leaves the player running.
        assertFalse(player.isFinishing());
    }

    @Test
    public void discardCancelsTimerAndTimerClosesPlayerAtNextTimeOfDay() {
        // One minute ago, so as a time of day it has already passed today.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        SleepTimerPickerListener picker = new SleepTimerPickerListener(player);
        picker.onTimeSet(null, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 0);
        click(R.id.btnsleep);
        // The negative button keeps the timer.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(player.sleepTimerSet);
        click(R.id.btnsleep);
        // The positive button discards it.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(player.sleepTimerSet);
        // Two days pass with no close, so discarding also dropped the scheduled close.
        shadowOf(getMainLooper()).idleFor(Duration.ofDays(2));
        assertFalse(player.isFinishing());

        // A time already past today fires tomorrow.
        picker.onTimeSet(null, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 0);
        // The close is due about 23 h 59 min from now. After 23 h it has not fired, and the next
        // hour covers it.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(23));
        assertFalse(player.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(player.isFinishing());
    }
}
