// Stand-in for PersistentConnectionImpl of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here: the connection state and the
// token, retry and App Check fields the token fetch classes and AppCheckResponseCallback use.
package com.google.firebase.database.connection;

import com.google.firebase.database.connection.util.LogWrapper;
import com.google.firebase.database.connection.util.RetryHelper;
import com.google.firebase.database.core.Repo;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class PersistentConnectionImpl {
    public enum ConnectionState { Disconnected, GettingToken, Connecting }

    public interface ConnectionRequestCallback {
        void onResponse(Map response);
    }

    public final ConnectionContext context;
    public final HostInfo hostInfo;
    public final Repo delegate;
    public final ScheduledExecutorService executorService;
    public final ConnectionTokenProvider authTokenProvider;
    public final ConnectionTokenProvider appCheckTokenProvider;
    public final LogWrapper logger = new LogWrapper("PersistentConnection");
    public final RetryHelper retryHelper;
    // No host cached from an earlier connection, and no earlier session.
    public String cachedHost;
    public String lastSessionId;
    public ConnectionState connectionState = ConnectionState.Disconnected;
    public long currentGetTokenAttempt;
    public String authToken;
    public String appCheckToken;
    public boolean forceAppCheckTokenRefresh;
    public int invalidAppCheckTokenCount;
    public Connection realtime;

    public PersistentConnectionImpl(ConnectionContext context, HostInfo hostInfo, Repo delegate) {
        this.context = context;
        this.hostInfo = hostInfo;
        this.delegate = delegate;
        this.executorService = context.executorService;
        this.authTokenProvider = context.authTokenProvider;
        this.appCheckTokenProvider = context.appCheckTokenProvider;
        this.retryHelper = new RetryHelper(executorService, 1000L, 30000L);
    }

    // The server accepted the App Check token: the repo is told the connection is up.
    public void restoreState() {
        logger.debug("Restoring state", null);
        delegate.onConnectionStatus(true);
    }

    public void tryScheduleReconnect() {
        logger.debug("Scheduling connection attempt", null);
        retryHelper.retry(new TokenFetchRunnable(this, false, forceAppCheckTokenRefresh));
        forceAppCheckTokenRefresh = false;
    }
}
