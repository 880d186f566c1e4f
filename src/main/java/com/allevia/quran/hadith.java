/*
 * Activity that shows the hadith layout and nothing else. Orientation is set before
 * super.onCreate: unspecified on API 26 and portrait otherwise, with any error from that call
 * ignored.
 */
package com.allevia.quran;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;

public class hadith extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadith);
    }
}
