/*
 * Launch screen that sends a first-time user to the welcome slides. Otherwise it shows the app
 * version, optionally loads a remote image, and opens MainActivity3 after a delay counted on a
 * background thread. The image settings and delay come from default shared preferences. onDestroy
 * interrupts that thread and cancels the image task.
 */
package com.allevia.quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;

public class SplashActivity extends AppCompatActivity {

    public ImageLoadTask Imgtask = null;

    public SharedPreferences sharedPreferences;

    public TextView help_version_title;

    public String splash_congrat_url = "";
    public boolean use_splash_congrat = false;

    /**
     * SPLASH_DURATION is the wait in milliseconds. It takes the stored splash_timer value only
     * when the image is actually loaded.
     */
    public int SPLASH_DURATION = 1000;
    public int new_SPLASH_DURATION = 1000;

    public ExtraPreferenceManager prefManager;

    public Thread splashThread;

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

        setContentView(R.layout.activity_main);

        /**
         * Checking for first time launch
         */
        prefManager = new ExtraPreferenceManager(this);
        // IsFirstTimeLaunch stays true until WelcomeActivity.launchHomeScreen writes false, so the
        // slides keep appearing until the user leaves them through that method.
        if (prefManager.pref.getBoolean("IsFirstTimeLaunch", true)) {
            startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
            finish();
        } else {


                // A launcher start that lands on top of an existing task just closes, returning
                // the user to that task instead of running the splash again.
                if (!isTaskRoot()) {
                    if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                            finish();
                            return;
                        }
                    }
                }

                try {

                    // Missing keys fall back to showing the image, an empty URL and 1000 ms.
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                    use_splash_congrat = sharedPreferences.getBoolean("use_splash_congrat", true);
                    splash_congrat_url = sharedPreferences.getString("splash_congrat_url", "");
                    new_SPLASH_DURATION = sharedPreferences.getInt("splash_timer", 1000);
                } catch (Exception ignored) {
                }

                ImageView imgv = findViewById(R.id.image_v);

                // The image is fetched only with a connection, and its URL is empty when none was
                // stored.
                if (use_splash_congrat && (App.isConnected(this))) {
                    Imgtask = new ImageLoadTask(splash_congrat_url, imgv);
                    SPLASH_DURATION = new_SPLASH_DURATION;
                    Imgtask.execute();
                }

            try {
                help_version_title = findViewById(R.id.help_version_title);
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                help_version_title.setText(" V" + pInfo.versionName);
            } catch (Exception ignored) {
            }

            splashThread = new Thread() {
                @Override
                public void run() {
                    try {
                        int waited = 0;
                        // The wait is counted in 100 ms steps, so 1000 gives ten sleeps and 250
                        // rounds up to 300 ms.
                        while (waited < SPLASH_DURATION) {
                            sleep(100); // Thread will sleep for 100 milliseconds
                            waited += 100;
                        }

                        // startActivity and finish are called here from the background thread, not
                        // the main thread.
                        Intent intent = new Intent(SplashActivity.this, MainActivity3.class);
                        startActivity(intent);
                        finish();

                    } catch (InterruptedException ignored) {
                    }
                }
            };
            splashThread.start(); // Start the thread
        }
    }

        @Override
        public void onDestroy() {
            // A splash closed before its wait ends opens no main screen.
            if (splashThread != null) {
                splashThread.interrupt();
            }
            // Imgtask stays null when no image was requested; the catch covers that case.
            try {
                Imgtask.cancel(true);
            } catch (Exception ignored) {
            }

            super.onDestroy();
            Runtime.getRuntime().gc();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    }
