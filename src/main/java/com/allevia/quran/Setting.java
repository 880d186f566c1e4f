/*
 * Settings screen that binds three switches to boolean keys of the same names in the default
 * shared preferences. It also offers a privacy entry that reports the consent state stored by the
 * consent library. Shuffle controls whether the loop switch is enabled. Every toast goes through
 * showAToast, which reuses the one toast field.
 */
package com.allevia.quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.allevia.bantajweed.R;
import com.allevia.quran.util.StringDecoder;

public class Setting extends AppCompatActivity {

    public Context context;
    public Toast toast;
    public SwitchCompat Shuffle, loop, receive_notification;
    public TextView secondText;
    public LinearLayout setting_gdpr_layout;
    public ConsentSDK consentSDK = null;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 the orientation is left unspecified; every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_setting_sectioned);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.txtSetting));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setStatusBarColor exists from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        Shuffle = findViewById(R.id.shuffle);
        loop = findViewById(R.id.loop);
        receive_notification = findViewById(R.id.receive_notification);
        secondText = findViewById(R.id.secondText);
// privacy option
        setting_gdpr_layout = findViewById(R.id.setting_gdpr_layout);
        context = this;

        Shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning shuffle off disables the loop switch and dims its label, but the stored
                // loop value is left as it was.
                if (b) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Shuffle", true);
                    editor.apply();
                    loop.setEnabled(true);
                    secondText.setTextColor(getResources().getColor(R.color.grey_80));
                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Shuffle", false);
                    editor.apply();
                    loop.setEnabled(false);
                    secondText.setTextColor(getResources().getColor(R.color.grey_40));
                }
            }
        });

        loop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("loop", b);
                editor.apply();
            }
        });

        receive_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("receive_notification", b);
                editor.apply();
            }
        });

        setting_gdpr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy address is decoded from a string resource. The publisher id is the
                // 20 characters at indexes 7 to 26 of the AdmobID resource, so that resource must
                // be at least 27 characters long or substring throws.
                String privacyUrl = StringDecoder.coco(getString(R.string.privacy));
                String publisherId = getString(R.string.AdmobID).substring(7, 27);
                consentSDK = new ConsentSDK(context, publisherId, privacyUrl);
                // Reads the consent library's own preference file. A missing "user_status" counts
                // as false, which leads to the not-within-EEA message.
                SharedPreferences sharedPrefs = context.getSharedPreferences("com.ayoubfletcher.consentsdk", 0);
                boolean userStatus = sharedPrefs.getBoolean("user_status", false);

                if (userStatus) {
                    // ads_preference defaults to true, so a missing value reports "Personalize".
                    String adsPreference = sharedPrefs.getBoolean("ads_preference", true) ? "Personalize" : "Non-Personalize";
                    showAToast(getString(R.string.user_within_eea_msg) + adsPreference);

                    // The callback only shows another toast; its two result values are not used
                    // here.
                    consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown, int isConsentPersonalized) {
                            showAToast(getString(R.string.user_within_eea_msg));
                        }
                    });
                } else {
                    showAToast(getString(R.string.user_not_within_eea_msg));
                }
            }
        });

        // preferences must be assigned before the switches are set, because setChecked fires the
        // listeners above, which write through preferences. The defaults are shuffle on, loop off
        // and notifications on.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Shuffle.setChecked(preferences.getBoolean("Shuffle", true));
        loop.setChecked(preferences.getBoolean("loop", false));
        receive_notification.setChecked(preferences.getBoolean("receive_notification", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and any other item toasts its title. Both
        // paths still pass the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            showAToast(item.getTitle().toString());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the existing toast by cancelling it if visible and replacing its text. When toast is
     * null or its view cannot be read, the catch makes a new one. Nothing is shown while the
     * activity is finishing, and failures in show are swallowed.
     */
    public final void showAToast(String st) {
        // Toasts are skipped on API 25
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            if (!this.isFinishing()) {
                if (toast.getView().isShown()) {
                    toast.cancel();
                }
                toast.setText(st);
            }
        } catch (Exception e) {
            if (!this.isFinishing()) {
                toast = Toast.makeText(getBaseContext(), st, Toast.LENGTH_SHORT);
            }
        }
        try {
            if (!this.isFinishing()) {
                toast.show();
            }
        } catch (Exception ignored) {
        }
    }
}
