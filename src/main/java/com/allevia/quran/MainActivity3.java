package com.allevia.quran;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;
import com.google.android.vending.expansion.downloader.Helpers;
import com.solravia.data.google.AudioPlayerActivity;
import com.solravia.data.google.UpdateCheckActivity;

/**
 * Home screen that the splash and welcome screens open: it leads to the other screens.
 */
public class MainActivity3 extends AppCompatActivity {
    public ClassAds classAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(this, Setting.class)));
        findViewById(R.id.btn_email).setOnClickListener(v -> startActivity(new Intent(this, Email.class)));
        findViewById(R.id.btn_hadith).setOnClickListener(v -> startActivity(new Intent(this, hadith.class)));
        findViewById(R.id.btn_player).setOnClickListener(v -> startActivity(new Intent(this, AudioPlayerActivity.class)));
        // Ads rotate in fl_adplaceholder1..3 and fl_banner1 while the screen is shown.
        classAds = new ClassAds();
        classAds.mobileAds(this);

        // Each expansion file must be in the obb dir with its size; if one is missing, it is fetched.
        for (XFile xf : Config.xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(this, xf.mIsMain, xf.mFileVersion);
            if (!Helpers.doesFileExist(this, fileName, xf.mFileSize)) {
                startActivity(new Intent(this, UpdateCheckActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.activityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.activityVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        classAds.release_ads();
    }
}
