// Stand-in for Utilities of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here. Only hardAssert, the member the connection classes use.
package com.google.firebase.database.core.utilities;

public final class Utilities {
    private Utilities() {
    }

    /** Throws an AssertionError with the formatted message when the condition does not hold. */
    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + String.format(message, args));
        }
    }
}
