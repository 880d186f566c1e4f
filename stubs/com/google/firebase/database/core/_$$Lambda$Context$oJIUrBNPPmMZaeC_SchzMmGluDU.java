// Stand-in for the token provider holder that the first commit calls as
// com.google.firebase.database.core._$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU (the Firebase
// Realtime Database client is not served here): holds a token provider (f$0) and the executor its
// answers are handed on with (f$1).
package com.google.firebase.database.core;

import java.util.concurrent.ScheduledExecutorService;

public final class _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU {
    public final TokenProvider f$0;
    public final ScheduledExecutorService f$1;

    public _$$Lambda$Context$oJIUrBNPPmMZaeC_SchzMmGluDU(TokenProvider f$0, ScheduledExecutorService f$1) {
        this.f$0 = f$0;
        this.f$1 = f$1;
    }
}
