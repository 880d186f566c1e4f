// Stand-in for Connection of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here:
// holds the WebsocketConnection it opens through.
package com.google.firebase.database.connection;

import com.google.firebase.database.connection.util.LogWrapper;

public class Connection {
    public final LogWrapper logger = new LogWrapper("Connection");
    public final WebsocketConnection conn;

    public Connection(ConnectionContext context, HostInfo hostInfo, String cachedHost, PersistentConnectionImpl delegate,
            String lastSessionId, String appCheckToken) {
        conn = new WebsocketConnection(context, hostInfo, cachedHost, lastSessionId, appCheckToken);
    }
}
