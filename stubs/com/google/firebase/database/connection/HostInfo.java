// Stand-in for HostInfo of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here:
// the database host ("host:port") and namespace.
package com.google.firebase.database.connection;

public class HostInfo {
    public final String host;
    public final String namespace;

    public HostInfo(String host, String namespace) {
        this.host = host;
        this.namespace = namespace;
    }
}
