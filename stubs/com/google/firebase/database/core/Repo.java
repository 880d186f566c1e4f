// Stand-in for Repo of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here: keeps the connection status it is told.
package com.google.firebase.database.core;

public class Repo {
    public boolean connected;

    public void onConnectionStatus(boolean connected) {
        this.connected = connected;
    }
}
