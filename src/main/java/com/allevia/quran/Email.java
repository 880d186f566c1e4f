/*
 * Activity that shows a text-area form and passes clicks on its button to EmailSendClickListener,
 * which is given this activity as its argument.
 */
package com.allevia.quran;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.allevia.bantajweed.R;

public class Email extends Activity {
    public EditText edittextMessage;
    public Toast toast;

    public String MESSAGE;
    public String SUBJECT;
    public String TO;
    public Intent intent;

    /**
     * Uppercases only the first character: null or "" give "", "quran" gives "Quran", and a word
     * that already starts in uppercase is returned as it is.
     */
    public final String capitalize(String word){
        if(word==null || word.length()==0) return "";
        char firstChar=word.charAt(0);
        if(Character.isUpperCase(firstChar))
            return word;
        return Character.toUpperCase(firstChar)+word.substring(1);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On API 26 the orientation is left unspecified. Elsewhere it is portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) { }
        setContentView(R.layout.activity_form_text_area);
        // Assigned before the click listener is attached, so the field is already set by the time
        // any click reaches the listener.
        this.edittextMessage = findViewById(R.id.editText3);
        findViewById(R.id.button).setOnClickListener(new EmailSendClickListener(this));

    }
}
