// Stand-in for ConnectionContext of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here:
// the executor and the two token providers a PersistentConnectionImpl takes.
package com.google.firebase.database.connection;

import com.google.firebase.database.core._$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionContext {
    public final ScheduledExecutorService executorService;
    public final _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU authTokenProvider;
    public final _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU appCheckTokenProvider;

    public ConnectionContext(ScheduledExecutorService executorService, _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU authTokenProvider,
            _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU appCheckTokenProvider) {
        this.executorService = executorService;
        this.authTokenProvider = authTokenProvider;
        this.appCheckTokenProvider = appCheckTokenProvider;
    }
}
