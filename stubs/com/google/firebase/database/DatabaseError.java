// Stand-in for the Firebase Realtime Database client's DatabaseError (not served here): why a
// listener was cancelled (the local JSON file could not be read).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
