package com.allevia.quran;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file for the first-launch flag read by the splash and cleared by the
 * welcome screen.
 */
public class ExtraPreferenceManager {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public ExtraPreferenceManager(Context context) {
        pref = context.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}
