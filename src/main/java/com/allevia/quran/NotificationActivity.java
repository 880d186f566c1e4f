/*
 * Shows the title and message from the opening intent and wires the translate and share buttons to
 * listener objects that are given this activity. The message view is a public field so that
 * JsonTask_translate, which fetches off the main thread, can replace its text once a fetch
 * succeeds. onshare_message_only builds a plain-text send intent and opens it through a chooser.
 */
package com.allevia.quran;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a notification's message, opened by the notification's tap with the title and message
 * as extras; the message can be translated and shared.
 */
public class NotificationActivity extends AppCompatActivity {
    public TextView hadith_message;
    public String message;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Either extra may be absent and come back null; setText then shows an empty view.
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.title)).setText(title);
        // Kept in a field because the translation task writes to it after its fetch.
        hadith_message = findViewById(R.id.hadith_message);
        hadith_message.setText(message);
        findViewById(R.id.btn_translate).setOnClickListener(new NotificationTranslateClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new NotificationShareClickListener(this));
    }

    public final void onshare_message_only(Context context, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The send intent is wrapped in a chooser titled with the share string, so the user picks
        // the target app each time.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * Fetches the translation of the message and shows it; a failed fetch leaves the view as it
     * was.
     */
    public class JsonTask_translate extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // Only the first parameter is used, as the complete URL to fetch.
            Request request = new Request.Builder().url(params[0]).build();
            try (Response response = ((App) getApplication()).getNewHttpClient().newCall(request).execute()) {
                // A non-2xx status gives null; a success gives the body with surrounding
                // whitespace trimmed. try-with-resources closes the response either way.
                return response.isSuccessful() ? response.body().string().trim() : null;
            } catch (Exception e) {
                // Network and read failures are folded into null, so onPostExecute never sees an
                // exception.
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Null and empty results both leave the current text, so a failed or blank reply never
            // clears the message.
            if (result != null && !result.isEmpty()) {
                hadith_message.setText(result);
            }
        }
    }
}
