/*
 * Continues a token fetch once both the auth and App Check tasks have succeeded, then opens the
 * realtime connection. It first checks that the result belongs to the latest attempt and that the
 * connection is still in GettingToken. It then stores both tokens, switches to Connecting, and
 * builds a Connection whose websocket it connects directly. If the connect throws, the socket is
 * closed and its threads are joined, and in both cases a 30-second connect timeout is scheduled
 * afterwards.
 */
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.tubesock.WebSocket;
import com.google.firebase.database.tubesock.WebSocketException;

import java.util.concurrent.TimeUnit;

// Auth and AppCheck token were successfully obtained.
public final class TokenFetchSuccessListener implements OnSuccessListener<Void> {
    public final PersistentConnectionImpl persistentConnection;
    public final long attempt;
    /**
     * Both task fields hold tasks from TokenFetchRunnable, and getResult is only called after
     * whenAll has reported success.
     */
    public final Task authTokenTask;
    public final Task appCheckTokenTask;

    public TokenFetchSuccessListener(PersistentConnectionImpl persistentConnection, long attempt, Task authTokenTask, Task appCheckTokenTask) {
        this.persistentConnection = persistentConnection;
        this.attempt = attempt;
        this.authTokenTask = authTokenTask;
        this.appCheckTokenTask = appCheckTokenTask;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (attempt == persistentConnection.currentGetTokenAttempt) {
            // The state may have changed between the fetch and this callback; anything other than
            // GettingToken is required to be Disconnected, as checked in the else branch.
            if (persistentConnection.connectionState == PersistentConnectionImpl.ConnectionState.GettingToken) {
                persistentConnection.logger.debug("Successfully fetched token, opening connection", null);
                String token = (String) authTokenTask.getResult();
                String appCheckToken = (String) appCheckTokenTask.getResult();

                Utilities.hardAssert(persistentConnection.connectionState == PersistentConnectionImpl.ConnectionState.GettingToken, "Trying to open network connection while in the wrong state: %s", persistentConnection.connectionState);

                // A null auth token reports status false to the delegate, but the method still
                // goes on below and stores a null authToken.
                if (token == null) {
                    persistentConnection.delegate.onConnectionStatus(false);
                }

                persistentConnection.authToken = token;
                persistentConnection.appCheckToken = appCheckToken;
                persistentConnection.connectionState = PersistentConnectionImpl.ConnectionState.Connecting;

                Connection connection = new Connection(persistentConnection.context, persistentConnection.hostInfo,
                        persistentConnection.cachedHost, persistentConnection, persistentConnection.lastSessionId, appCheckToken);
                // The new Connection replaces persistentConnection.realtime, so later calls
                // through that field act on this one.
                persistentConnection.realtime = connection;

                // Open the connection
                if (connection.logger.logsDebug()) {
                    connection.logger.debug("Opening a connection", null);
                }
                WebsocketConnection websocketConnection = connection.conn;
                WebsocketConnection.WSClientTubesock client = websocketConnection.conn;
                try {
                    client.ws.connect();
                } catch (WebSocketException e) {
                    if (websocketConnection.logger.logsDebug()) {
                        websocketConnection.logger.debug("Error connecting", e);
                    }
                    client.ws.close();
                    try {
                        WebSocket ws = client.ws;
                        // Wait for the socket's threads to finish
                        if (ws.writer.innerThread.getState() != Thread.State.NEW) {
                            ws.writer.innerThread.join();
                        }
                        // Joining both threads makes the method wait until the socket's threads
                        // end; an interruption is logged and the wait stops.
                        ws.innerThread.join();
                    } catch (InterruptedException e1) {
                        websocketConnection.logger.error("Interrupted while shutting down websocket threads", e1);
                    }
                }
                // Schedule the connect timeout
                websocketConnection.connectTimeout = websocketConnection.executorService.schedule(
                        new ConnectTimeoutRunnable(websocketConnection), 30000L, TimeUnit.MILLISECONDS);
            } else {
                Utilities.hardAssert(persistentConnection.connectionState == PersistentConnectionImpl.ConnectionState.Disconnected, "Expected connection state disconnected, but was %s", persistentConnection.connectionState);
                persistentConnection.logger.debug("Not opening connection after token refresh, because connection was set to disconnected", null);
            }
        } else {
            // A newer TokenFetchRunnable has incremented currentGetTokenAttempt, so this stale
            // result is dropped without touching state.
            persistentConnection.logger.debug("Ignoring getToken result, because this was not the latest attempt.", null);
        }
    }
}
