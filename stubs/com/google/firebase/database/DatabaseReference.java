// Stand-in for the Firebase Realtime Database client's DatabaseReference (not served here): a
// listener gets the value at the path, read from the local JSON file named by the system property
// "firebase.database.file", later on the main looper; a missing node gives null. If the file can't
// be read or parsed the listener is cancelled instead.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    String file = System.getProperty("firebase.database.file");
                    if (file == null) {
                        throw new IllegalStateException("firebase.database.file is not set");
                    }
                    value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                    for (String key : path.split("/")) {
                        if (key.isEmpty()) {
                            continue;
                        }
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                    }
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(value == JSONObject.NULL ? null : value));
            }
        });
        return listener;
    }
}
