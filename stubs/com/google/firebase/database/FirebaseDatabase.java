// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here. A small working replacement: the database tree is read from a local
// JSON file named by the JVM system property "firebase.database.file" (for local runs and tests),
// e.g. {"bantajweed": {"bantajweed_native1": "ca-app-pub-..."}}; a reference path such as
// "bantajweed/bantajweed_native1" walks that tree.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
