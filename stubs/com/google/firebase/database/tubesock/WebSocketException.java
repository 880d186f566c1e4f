// Stand-in for WebSocketException of the Firebase Realtime Database client's WebSocket
// (com.google.firebase:firebase-database), which is not served here.
package com.google.firebase.database.tubesock;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
