/*
 * Reacts to a failed combined auth and App Check token fetch registered by TokenFetchRunnable. A
 * failure from the latest attempt returns the connection to Disconnected and schedules a
 * reconnect; a failure from an older attempt is only logged.
 */
package com.google.firebase.database.connection;

import com.google.android.gms.tasks.OnFailureListener;

// Failed to get the auth and/or app check token.
public final class TokenFetchFailureListener implements OnFailureListener {
    public final PersistentConnectionImpl persistentConnection;
    /**
     * The attempt number captured when the fetch began, compared against the connection's current
     * counter.
     */
    public final long attempt;

    public TokenFetchFailureListener(PersistentConnectionImpl persistentConnection, long attempt) {
        this.persistentConnection = persistentConnection;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(Exception e) {
        if (attempt == persistentConnection.currentGetTokenAttempt) {
            // The state must go back to Disconnected because TokenFetchRunnable asserts that state
            // before it starts the next fetch.
            persistentConnection.connectionState = PersistentConnectionImpl.ConnectionState.Disconnected;
            persistentConnection.logger.debug("Error fetching token: " + e, null);
            persistentConnection.tryScheduleReconnect();
        } else {
            persistentConnection.logger.debug("Ignoring getToken error, because this was not the latest attempt.", null);
        }
    }
}
