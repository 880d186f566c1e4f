// Stand-in for the logger of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here: writes to android.util.Log under one tag.
package com.google.firebase.database.connection.util;

import android.util.Log;

public class LogWrapper {
    private final String tag;

    public LogWrapper(String tag) {
        this.tag = tag;
    }

    public boolean logsDebug() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String message, Throwable e) {
        Log.d(tag, message, e);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
