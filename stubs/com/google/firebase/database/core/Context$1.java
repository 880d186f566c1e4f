// Stand-in for the token listener that the first commit calls as com.google.firebase.database.core.Context$1
// (a top-level class here; the Firebase Realtime Database client is not served here): hands the
// provider's answer on to the callback on the given executor.
package com.google.firebase.database.core;

import java.util.concurrent.ScheduledExecutorService;

public final class Context$1 implements TokenProvider.GetTokenCompletionListener {
    private final ScheduledExecutorService executorService;
    private final TokenProvider.GetTokenCompletionListener callback;

    public Context$1(ScheduledExecutorService executorService, TokenProvider.GetTokenCompletionListener callback) {
        this.executorService = executorService;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        executorService.execute(() -> callback.onSuccess(token));
    }

    @Override
    public void onError(String error) {
        executorService.execute(() -> callback.onError(error));
    }
}
