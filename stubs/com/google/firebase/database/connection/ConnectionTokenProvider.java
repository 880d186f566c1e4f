// Stand-in for the connection's token provider of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here: holds a token provider and
// the executor its answers are handed on with.
package com.google.firebase.database.connection;

import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ScheduledExecutorService;

public final class ConnectionTokenProvider {
    public final TokenProvider tokenProvider;
    public final ScheduledExecutorService executorService;

    public ConnectionTokenProvider(TokenProvider tokenProvider, ScheduledExecutorService executorService) {
        this.tokenProvider = tokenProvider;
        this.executorService = executorService;
    }
}
