/*
 * Starts one round of token fetching for a persistent connection. It moves the connection from
 * Disconnected to GettingToken, bumps the attempt counter, and requests auth and App Check tokens
 * in parallel. Each provider reports through a TokenTaskCallback into its own
 * TaskCompletionSource, and Tasks.whenAll joins the two tasks. The joined task then hands control
 * to TokenFetchSuccessListener or TokenFetchFailureListener, each tagged with this attempt number
 * so that results from superseded attempts are dropped.
 */
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.core.ExecutorTokenListener;
import com.google.firebase.database.core.utilities.Utilities;

// There's one Runnable for fetching both Auth and AppCheck tokens.
public final class TokenFetchRunnable implements Runnable {
    public final PersistentConnectionImpl persistentConnection;
    public final boolean forceAuthRefresh;
    public final boolean forceAppCheckRefresh;

    public TokenFetchRunnable(PersistentConnectionImpl persistentConnection, boolean forceAuthRefresh, boolean forceAppCheckRefresh) {
        this.persistentConnection = persistentConnection;
        this.forceAuthRefresh = forceAuthRefresh;
        this.forceAppCheckRefresh = forceAppCheckRefresh;
    }

    @Override
    public void run() {
        // Precondition: a fetch may only start from Disconnected, and any other state fails the
        // assertion before anything is changed.
        Utilities.hardAssert(persistentConnection.connectionState == PersistentConnectionImpl.ConnectionState.Disconnected, "Not in disconnected state: %s", persistentConnection.connectionState);

        persistentConnection.connectionState = PersistentConnectionImpl.ConnectionState.GettingToken;
        // The pre-increment makes the stored and captured values match. For example, counter 4
        // becomes 5, so a still-pending attempt 4 later sees 4 != 5 and only logs.
        long currentGetTokenAttempt = ++persistentConnection.currentGetTokenAttempt;

        // Auth token
        TaskCompletionSource<String> authGetTokenSource = new TaskCompletionSource<>();
        persistentConnection.logger.debug("Trying to fetch auth token", null);
        TokenTaskCallback authCallback = new TokenTaskCallback(authGetTokenSource);
        ConnectionTokenProvider authTokenProvider = persistentConnection.authTokenProvider;
        // The listener wraps the provider's executorService and the callback that completes
        // authGetTokenSource.
        authTokenProvider.tokenProvider.getToken(forceAuthRefresh, new ExecutorTokenListener(authTokenProvider.executorService, authCallback));
        Task authGetTokenTask = authGetTokenSource.getTask();

        // AppCheck token
        TaskCompletionSource<String> appCheckGetTokenSource = new TaskCompletionSource<>();
        persistentConnection.logger.debug("Trying to fetch app check token", null);
        TokenTaskCallback appCheckCallback = new TokenTaskCallback(appCheckGetTokenSource);
        ConnectionTokenProvider appCheckTokenProvider = persistentConnection.appCheckTokenProvider;
        appCheckTokenProvider.tokenProvider.getToken(forceAppCheckRefresh, new ExecutorTokenListener(appCheckTokenProvider.executorService, appCheckCallback));
        Task appCheckGetTokenTask = appCheckGetTokenSource.getTask();

        // Both token fetches
        Task authAndAppCheckTokens = Tasks.whenAll(authGetTokenTask, appCheckGetTokenTask);

        // Both listeners run on the connection's executorService, so they update connection state
        // there and not on a provider's thread.
        authAndAppCheckTokens.addOnSuccessListener(persistentConnection.executorService,
                new TokenFetchSuccessListener(persistentConnection, currentGetTokenAttempt, authGetTokenTask, appCheckGetTokenTask));

        authAndAppCheckTokens.addOnFailureListener(persistentConnection.executorService,
                new TokenFetchFailureListener(persistentConnection, currentGetTokenAttempt));
    }
}
