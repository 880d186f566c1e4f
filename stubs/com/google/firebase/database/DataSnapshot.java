// Stand-in for the Firebase Realtime Database client's DataSnapshot (not served here): holds the
// value found at a path of the local JSON tree, null for a missing node.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the given type; a value of another type throws ClassCastException. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
