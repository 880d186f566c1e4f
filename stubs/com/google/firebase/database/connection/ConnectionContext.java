// Stand-in for ConnectionContext of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here:
// the executor and the two token providers a PersistentConnectionImpl takes.
package com.google.firebase.database.connection;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionContext {
    public final ScheduledExecutorService executorService;
    public final ConnectionTokenProvider authTokenProvider;
    public final ConnectionTokenProvider appCheckTokenProvider;

    public ConnectionContext(ScheduledExecutorService executorService, ConnectionTokenProvider authTokenProvider,
            ConnectionTokenProvider appCheckTokenProvider) {
        this.executorService = executorService;
        this.authTokenProvider = authTokenProvider;
        this.appCheckTokenProvider = appCheckTokenProvider;
    }
}
