// Stand-in for the App Check token callback that the first commit calls as
// com.google.firebase.database.connection.PersistentConnectionImpl$4 (a top-level class here; the
// Firebase Realtime Database client is not served here): completes its TaskCompletionSource the
// same way as the auth token callback.
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PersistentConnectionImpl$4 extends PersistentConnectionImpl$3 {
    public PersistentConnectionImpl$4(PersistentConnectionImpl persistentConnection, TaskCompletionSource<String> source) {
        super(persistentConnection, source);
    }
}
