// Stand-in for RetryHelper of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here: schedules a retry after the current delay, which doubles up to the
// longest delay.
package com.google.firebase.database.connection.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RetryHelper {
    private final ScheduledExecutorService executorService;
    public final long maxRetryDelay;
    public long currentRetryDelay;
    public ScheduledFuture<?> scheduledRetry;

    public RetryHelper(ScheduledExecutorService executorService, long minRetryDelay, long maxRetryDelay) {
        this.executorService = executorService;
        this.currentRetryDelay = minRetryDelay;
        this.maxRetryDelay = maxRetryDelay;
    }

    public void retry(Runnable runnable) {
        scheduledRetry = executorService.schedule(runnable, currentRetryDelay, TimeUnit.MILLISECONDS);
        currentRetryDelay = Math.min(maxRetryDelay, currentRetryDelay * 2);
    }
}
