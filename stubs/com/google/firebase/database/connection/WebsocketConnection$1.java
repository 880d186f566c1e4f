// Stand-in for the connect timeout that the first commit calls as
// com.google.firebase.database.connection.WebsocketConnection$1 (a top-level class here; the Firebase
// Realtime Database client is not served here): closes the WebSocket when the timeout runs.
package com.google.firebase.database.connection;

public final class WebsocketConnection$1 implements Runnable {
    private final WebsocketConnection websocketConnection;

    public WebsocketConnection$1(WebsocketConnection websocketConnection) {
        this.websocketConnection = websocketConnection;
    }

    @Override
    public void run() {
        websocketConnection.logger.debug("timed out on connect", null);
        websocketConnection.conn.ws.close();
    }
}
