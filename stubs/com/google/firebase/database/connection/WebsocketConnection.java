// Stand-in for WebsocketConnection of the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here:
// builds the WebSocket for the host (the cached one when there is one) with
// the namespace, protocol version, last session id and App Check token in its address.
package com.google.firebase.database.connection;

import com.google.firebase.database.connection.util.LogWrapper;
import com.google.firebase.database.tubesock.WebSocket;

import java.net.URI;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class WebsocketConnection {
    public final LogWrapper logger = new LogWrapper("WebSocket");
    public final WSClientTubesock conn;
    public final ScheduledExecutorService executorService;
    public ScheduledFuture<?> connectTimeout;

    public WebsocketConnection(ConnectionContext context, HostInfo hostInfo, String cachedHost, String lastSessionId,
            String appCheckToken) {
        executorService = context.executorService;
        String host = cachedHost != null ? cachedHost : hostInfo.host;
        conn = new WSClientTubesock(new WebSocket(URI.create("ws://" + host + "/.ws?ns=" + hostInfo.namespace + "&v=5"
                + (lastSessionId != null ? "&ls=" + lastSessionId : "") + (appCheckToken != null ? "&ac=" + appCheckToken : ""))));
    }

    public static final class WSClientTubesock {
        public final WebSocket ws;

        WSClientTubesock(WebSocket ws) {
            this.ws = ws;
        }
    }
}
