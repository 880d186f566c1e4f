// Stand-in for the connect timeout of WebsocketConnection in the Firebase Realtime Database client
// (com.google.firebase:firebase-database), which is not served here: closes the WebSocket when the
// timeout runs.
package com.google.firebase.database.connection;

public final class ConnectTimeoutRunnable implements Runnable {
    private final WebsocketConnection websocketConnection;

    public ConnectTimeoutRunnable(WebsocketConnection websocketConnection) {
        this.websocketConnection = websocketConnection;
    }

    @Override
    public void run() {
        websocketConnection.logger.debug("timed out on connect", null);
        websocketConnection.conn.ws.close();
    }
}
