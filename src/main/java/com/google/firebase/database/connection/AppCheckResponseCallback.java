/*
 * Processes the server's reply to an App Check token handshake and updates the shared
 * PersistentConnectionImpl state to match. An "ok" status clears the invalid-token counter and can
 * replay state. Any other status drops the cached App Check token and forces a refresh on the next
 * fetch. Repeated invalid_token or permission_denied replies also push the retry helper to its
 * longest delay.
 */
package com.google.firebase.database.connection;

import com.google.firebase.database.connection.util.RetryHelper;

import java.util.Map;

// Handles the result of the AppCheck authentication handshake
public final class AppCheckResponseCallback implements PersistentConnectionImpl.ConnectionRequestCallback {
    public final PersistentConnectionImpl persistentConnection;
    /**
     * When true, a successful reply also calls restoreState on the connection.
     */
    public final boolean restoreState;

    public AppCheckResponseCallback(PersistentConnectionImpl persistentConnection, boolean restoreState) {
        this.persistentConnection = persistentConnection;
        this.restoreState = restoreState;
    }

    @Override public void onResponse(Map response) {
        String status = (String) response.get("s");

        if (status.equals("ok")) {
            // Resetting the counter here means the threshold below counts only consecutive
            // rejections.
            persistentConnection.invalidAppCheckTokenCount = 0;

            if (restoreState) {
                persistentConnection.restoreState();
            }
        } else {
            // Clearing the token and setting the force flag makes the next token fetch ask the App
            // Check provider for a fresh token instead of reusing the rejected one.
            persistentConnection.appCheckToken = null;
            persistentConnection.forceAppCheckTokenRefresh = true;

            String errorReason = (String) response.get("d");
            persistentConnection.logger.debug("App check failed: " + status + " (" + errorReason + ")",null);

            // Other error statuses are logged and clear the token but do not count toward the
            // threshold.
            if (status.equals("invalid_token") || status.equals("permission_denied")) {
                persistentConnection.invalidAppCheckTokenCount++;

                // Example: three invalid_token replies with no "ok" between them take the count
                // from 0 to 3, so the third reply sets currentRetryDelay to maxRetryDelay.
                if (persistentConnection.invalidAppCheckTokenCount >= 3L) {
                    // Use the longest reconnect delay
                    RetryHelper retryHelper = persistentConnection.retryHelper;
                    retryHelper.currentRetryDelay = retryHelper.maxRetryDelay;
                    persistentConnection.logger.warn("Provided app check credentials are invalid. This usually indicates " +
                            "your FirebaseAppCheck was not initialized correctly."
                    );
                }
            }
        }
    }
}
