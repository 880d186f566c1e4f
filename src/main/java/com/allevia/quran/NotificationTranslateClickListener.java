/*
 * Asks a remote service to translate the notification's message from Arabic into the device's
 * system language. Without a connection it writes the no-connection notice into the message view,
 * which the share listener then recognizes. Otherwise the built URL is passed to the activity's
 * JsonTask_translate.
 */
package com.allevia.quran;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.allevia.bantajweed.R;
import com.allevia.quran.util.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class NotificationTranslateClickListener implements View.OnClickListener {
    private final NotificationActivity activity;

    public NotificationTranslateClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!App.isConnected(activity)) {
            activity.hadith_message.setText(activity.getString(R.string.no_internet_connection));
        } else {
            String encodedMessage;
            try {
                // If UTF-8 is reported unsupported, an empty text is sent rather than dropping the
                // request.
                encodedMessage = URLEncoder.encode(activity.message, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedMessage = "";
            }
            // target language is the system locale
            String targetLanguage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Resources.getSystem().getConfiguration().getLocales().get(0)
                    : Resources.getSystem().getConfiguration().locale).toString();
            try {
                // The prefix comes from StringDecoder.coco. The encoded message follows, then the
                // fixed Arabic source and the locale string, such as "en_US".
                String url = StringDecoder.coco("http://qurananowo.aHR0cHM6Ly9nYWlBvqyplbHNvZnQuY29tL3RyYW5zbGF0ZS5waHA/dXNlcm5hbWU9VTg3dkMzX2kyM3pvcHczJnBhc3N3b3JkPWpuaHloVWpoODlJaiZzb3VyY2VUZXh0PQ==Ypnqu.com:9181")
                        + encodedMessage + "&sourcelanguage=ar&target=" + targetLanguage;
                activity.new JsonTask_translate().execute(url);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
