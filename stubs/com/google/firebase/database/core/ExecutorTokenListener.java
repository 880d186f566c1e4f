// Stand-in for the token listener of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here: hands the provider's answer
// on to the callback on the given executor.
package com.google.firebase.database.core;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorTokenListener implements TokenProvider.GetTokenCompletionListener {
    private final ScheduledExecutorService executorService;
    private final TokenProvider.GetTokenCompletionListener callback;

    public ExecutorTokenListener(ScheduledExecutorService executorService, TokenProvider.GetTokenCompletionListener callback) {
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
