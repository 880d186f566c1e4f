// Stand-in for the assertion helper that the first commit calls as com.google.android.material.R$style
// (a top-level class here; the real helper belongs to the Firebase Realtime Database client, which is
// not served here). Only hardAssert, the member the connection classes use.
package com.google.android.material;

public final class R$style {
    private R$style() {
    }

    /** Throws an AssertionError with the formatted message when the condition does not hold. */
    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + String.format(message, args));
        }
    }
}
