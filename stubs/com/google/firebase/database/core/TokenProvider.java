// Stand-in for TokenProvider of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here: a source of auth or App Check tokens that answers a listener.
package com.google.firebase.database.core;

public interface TokenProvider {
    void getToken(boolean forceRefresh, GetTokenCompletionListener listener);

    interface GetTokenCompletionListener {
        void onSuccess(String token);

        void onError(String error);
    }
}
