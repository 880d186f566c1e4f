/*
 * Builds a support email from the text typed into the Email activity and hands it to the system
 * chooser, or shows a toast prompt when nothing was typed. The click writes the recipient,
 * subject, message and intent into fields of the Email activity, and it finishes that activity
 * once the chooser has been started.
 */
package com.allevia.quran;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.allevia.bantajweed.R;

public final class EmailSendClickListener implements View.OnClickListener {
    private final Email email;

    public EmailSendClickListener(Email email) {
        this.email = email;
    }

    @Override
    public final void onClick(View view) {
        email.TO = "info@contact.example";
        email.SUBJECT = email.getString(R.string.app_name);

        // An empty box sends nothing. The prompt reuses email.toast, and when that toast is null
        // or its view cannot be read, the catch creates a fresh one.
        if (email.edittextMessage.getText().toString().isEmpty()) {
            String message = email.getString(R.string.email_message);
            // Toasts are skipped on API 25
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                return;
            }
            try {
                if (!email.isFinishing()) {
                    if (email.toast.getView().isShown()) {
                        email.toast.cancel();
                    }
                    email.toast.setText(message);
                }
            } catch (Exception e) {
                if (!email.isFinishing()) {
                    email.toast = Toast.makeText(email.getBaseContext(), message, Toast.LENGTH_SHORT);
                }
            }
            try {
                if (!email.isFinishing()) {
                    email.toast.show();
                }
            } catch (Exception ignored) {
            }
        } else {
            try {
                PackageInfo pInfo = email.getPackageManager().getPackageInfo(email.getPackageName(), 0);
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;

                // Appends the app version, SDK level and device name. When the model already
                // starts with the maker, ignoring case, only the capitalized model is kept. Maker
                // "samsung" with model "SM-G960F" gives the capitalized maker followed by
                // "SM-G960F".
                email.MESSAGE = (email.edittextMessage.getText().toString() + "\n\nVersion: " + pInfo.versionName + "\n OS: "
                        + android.os.Build.VERSION.SDK_INT + "\n"
                        + (model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? email.capitalize(model)
                        : email.capitalize(manufacturer) + " " + model));
            } catch (Exception e) {
                // If the package lookup fails, the version is written as -1 and the device line is
                // dropped.
                email.MESSAGE = email.edittextMessage.getText().toString() + "\n\nVersion: " + -1 + "\n OS: "
                        + android.os.Build.VERSION.SDK_INT;
            }
            email.intent = new Intent(Intent.ACTION_SEND);
            email.intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.TO});
            email.intent.putExtra(Intent.EXTRA_SUBJECT, email.SUBJECT);
            email.intent.putExtra(Intent.EXTRA_TEXT, email.MESSAGE);

            // The message/rfc822 type steers the chooser toward email apps.
            email.intent.setType("message/rfc822");
            email.startActivity(Intent.createChooser(email.intent, email.getString(R.string.select_email)));
            email.finish();
        }
    }
}
