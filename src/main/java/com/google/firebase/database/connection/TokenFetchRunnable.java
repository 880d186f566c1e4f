package com.google.firebase.database.connection;

import com.google.android.gms.common.R$string;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.R$style;
import com.google.firebase.database.core.Context$1;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.database.core._$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU;

import java.util.concurrent.ScheduledExecutorService;

// There's one Runnable for fetching both Auth and AppCheck tokens.
public final class TokenFetchRunnable implements Runnable {
    /**
     * Starts one fetch attempt that requests the auth and App Check tokens together and opens the
     * connection only when both arrive.
     */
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
        PersistentConnectionImpl persistentConnection = this.persistentConnection;
        boolean forceAuthRefresh = this.forceAuthRefresh;
        boolean forceAppCheckRefresh = this.forceAppCheckRefresh;

        // A fetch may only start from Disconnected.
        R$style.hardAssert(persistentConnection.connectionState == PersistentConnectionImpl.ConnectionState.Disconnected, "Not in disconnected state: %s", persistentConnection.connectionState);

        persistentConnection.connectionState = PersistentConnectionImpl.ConnectionState.GettingToken;
        // The attempt number is taken after the increment; the listeners carry it, so any result
        // from an earlier attempt no longer matches and is ignored.
        long currentGetTokenAttempt = ++persistentConnection.currentGetTokenAttempt;

        // Auth token
        TaskCompletionSource<String> authGetTokenSource = new TaskCompletionSource<>();
        persistentConnection.logger.debug("Trying to fetch auth token", null);
        // The callback receives the source whose task is combined with the App Check task below.
        PersistentConnectionImpl$3 authCallback = new PersistentConnectionImpl$3(persistentConnection, authGetTokenSource);
        _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU authTokenProvider = (_$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU) persistentConnection.authTokenProvider;
        TokenProvider authProvider = authTokenProvider.f$0;
        ScheduledExecutorService authExecutor = authTokenProvider.f$1;
        // forceAuthRefresh is passed through to the provider for this attempt only.
        authProvider.getToken(forceAuthRefresh, new Context$1(authExecutor, authCallback));
        Task authGetTokenTask = authGetTokenSource.getTask();

        // AppCheck token
        TaskCompletionSource<String> appCheckGetTokenSource = new TaskCompletionSource<>();
        persistentConnection.logger.debug("Trying to fetch app check token", null);
        PersistentConnectionImpl$4 appCheckCallback = new PersistentConnectionImpl$4(persistentConnection, appCheckGetTokenSource);
        _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU appCheckTokenProvider = (_$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU) persistentConnection.appCheckTokenProvider;
        TokenProvider appCheckProvider = appCheckTokenProvider.f$0;
        ScheduledExecutorService appCheckExecutor = appCheckTokenProvider.f$1;
        // forceAppCheckRefresh is passed through the same way for the App Check provider.
        appCheckProvider.getToken(forceAppCheckRefresh, new Context$1(appCheckExecutor, appCheckCallback));
        Task appCheckGetTokenTask = appCheckGetTokenSource.getTask();

        // Both token fetches
        Task authAndAppCheckTokens = R$string.whenAll(authGetTokenTask, appCheckGetTokenTask);

        // Both listeners run on the connection's executor and hold this attempt's number and task
        // references.
        authAndAppCheckTokens.addOnSuccessListener(persistentConnection.executorService,
                new TokenFetchSuccessListener(persistentConnection, currentGetTokenAttempt, authGetTokenTask, appCheckGetTokenTask));

        authAndAppCheckTokens.addOnFailureListener(persistentConnection.executorService,
                new TokenFetchFailureListener(persistentConnection, currentGetTokenAttempt));
    }
}
