// Stand-in for the token callback of PersistentConnectionImpl in the Firebase Realtime Database
// client (com.google.firebase:firebase-database), which is not served here: completes the
// TaskCompletionSource it holds with the token, or fails it with the provider's error.
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.TokenProvider;

public final class TokenTaskCallback implements TokenProvider.GetTokenCompletionListener {
    private final TaskCompletionSource<String> source;

    public TokenTaskCallback(TaskCompletionSource<String> source) {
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
