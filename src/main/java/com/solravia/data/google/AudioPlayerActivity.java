package com.solravia.data.google;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;

/**
 * Player screen: the speaker button shows or hides the volume bar, the sleep timer button sets or
 * discards a timer that closes the player, and the home button sends the app to the background.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    public static AudioManager audioManager;
    public boolean show_volume;
    public boolean sleepTimerSet;
    // Closes the player when the sleep timer fires.
    public final Handler sleepTimer = new Handler(Looper.getMainLooper());
    public CountDownTimer countDownTimer;
    public ImageButton btnspeaker;
    public View speaker_layout;
    public LinearLayout volumeLayout;
    public View volumeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        btnspeaker = findViewById(R.id.btnspeaker);
        speaker_layout = findViewById(R.id.speaker_layout);
        volumeLayout = findViewById(R.id.volumeLayout);
        volumeButton = findViewById(R.id.volumeButton);
        btnspeaker.setOnClickListener(new VolumeToggleClickListener(this));
        findViewById(R.id.btnsleep).setOnClickListener(new SleepTimerClickListener(this));
        findViewById(R.id.btnhome).setOnClickListener(new HomeButtonClickListener(this));
    }

    public void showAToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The bar's filled part takes the music stream's current volume out of its maximum. */
    public void defaultVolumeBarPosition(AudioManager audioManager, LinearLayout volumeLayout, View volumeButton) {
        volumeLayout.setWeightSum(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) volumeButton.getLayoutParams();
        params.weight = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeButton.setLayoutParams(params);
    }
}
