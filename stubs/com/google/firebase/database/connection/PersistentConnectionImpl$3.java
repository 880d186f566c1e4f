// Stand-in for the auth token callback that the first commit calls as
// com.google.firebase.database.connection.PersistentConnectionImpl$3 (a top-level class here; the
// Firebase Realtime Database client is not served here): completes the TaskCompletionSource it holds
// with the token, or fails it with the provider's error.
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.TokenProvider;

public class PersistentConnectionImpl$3 implements TokenProvider.GetTokenCompletionListener {
    private final TaskCompletionSource<String> source;

    public PersistentConnectionImpl$3(PersistentConnectionImpl persistentConnection, TaskCompletionSource<String> source) {
        this.source = source;
    }

    @Override
    public void onSuccess(String token) {
        source.setResult(token);
    }

    @Override
    public void onError(String error) {
        source.setException(new Exception(error));
    }
}
