/*
 * Drives the realtime connection's token fetch and App Check reply handling against a local server
 * socket and an in-memory Repo. tokenFetch runs a fetch on the shared single-thread executor and
 * waits for the connection to dial in. It also checks that callbacks from stale attempts change
 * nothing, and that a failing auth provider schedules a retry. appCheckReply feeds status replies
 * and checks the invalid-token count, the back-off and the connected flag. The static executor,
 * appCheck, connection and await members are reused by FirebaseConnectionExample.
 */
package com.google.firebase.database.connection;

import static org.junit.Assert.*;

import com.google.firebase.database.connection.PersistentConnectionImpl.ConnectionState;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.UnsupportedTypeEncoder;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * One worker thread is shared by every connection built here and in FirebaseConnectionExample,
     * so a scheduled retry stays queued until the queue is cleared.
     */
    static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * An App Check provider that answers at once with a fixed token.
     */
    static final TokenProvider appCheck = (force, listener) -> listener.onSuccess("app-check-token");

    /**
     * Both token providers deliver on the shared executor. host is host:port, so the port chooses
     * the listening test server or one where nothing is expected to answer.
     */
    static PersistentConnectionImpl connection(TokenProvider auth, String host, Repo repo) {
        return new PersistentConnectionImpl(new ConnectionContext(executor, new ConnectionTokenProvider(auth, executor),
                new ConnectionTokenProvider(appCheck, executor)), new HostInfo(host, "bantajweed"), repo);
    }

    static void await(BooleanSupplier c) throws InterruptedException {
        // Waits up to 500 × 10 ms (about 5 s), then asserts, so a condition that is still false
        // fails the test.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void tokenFetch() throws Exception {
        // Port 0 lets the system choose a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            PersistentConnectionImpl ok = connection((force, l) -> l.onSuccess("auth-token"), "127.0.0.1:" + server.getLocalPort(), new Repo());
            executor.execute(new TokenFetchRunnable(ok, false, false));
            server.setSoTimeout(5000);
            // Accepting and then closing at once only proves that the connection dialed; accept
            // gives up after the 5 s timeout set above.
            server.accept().close();
            await(() -> ok.realtime != null && ok.realtime.conn.connectTimeout != null);
            assertEquals(ConnectionState.Connecting, ok.connectionState);
            assertEquals("auth-token app-check-token", ok.authToken + " " + ok.appCheckToken);
            // More than 29 s remaining shows that the connect timeout was scheduled just now, with
            // a long delay.
            assertTrue(ok.realtime.conn.connectTimeout.getDelay(TimeUnit.MILLISECONDS) > 29000);

            // a failure of an earlier attempt changes nothing
            new TokenFetchFailureListener(ok, 0).onFailure(new Exception("late"));
            assertNull(ok.retryHelper.scheduledRetry);
        }
        // a success of an earlier attempt, while a newer one waits, is ignored
        PersistentConnectionImpl waiting = connection(appCheck, "127.0.0.1:1", new Repo());
        waiting.connectionState = ConnectionState.GettingToken;
        // Attempt 2 is the current one, so the success for attempt 1 below must not open a
        // realtime connection.
        waiting.currentGetTokenAttempt = 2;
        new TokenFetchSuccessListener(waiting, 1, null, null).onSuccess(null);
        assertNull(waiting.realtime);
        // The auth provider fails, so the connection must fall back to Disconnected and schedule a
        // retry instead of connecting.
        PersistentConnectionImpl failing = connection((force, l) -> l.onError("no auth"), "127.0.0.1:1", new Repo());
        executor.execute(new TokenFetchRunnable(failing, false, false));
        await(() -> failing.retryHelper.scheduledRetry != null);
        assertEquals(ConnectionState.Disconnected, failing.connectionState);
        // Drops the pending retry so that it does not run later on the shared executor.
        executor.getQueue().clear();
    }

    @Test
    public void appCheckReply() {
        Repo repo = new Repo();
        PersistentConnectionImpl pc = connection(appCheck, "127.0.0.1:1", repo);
        // With false, an ok reply below resets the count but leaves the repo unconnected; with
        // true it also marks the repo connected.
        AppCheckResponseCallback reply = new AppCheckResponseCallback(pc, false);
        reply.onResponse(Map.of("s", "invalid_token"));
        reply.onResponse(Map.of("s", "permission_denied"));
        reply.onResponse(Map.of("s", "expired"));
        // Only invalid_token and permission_denied are counted here, not expired, so the count is
        // 2.
        assertEquals(2, pc.invalidAppCheckTokenCount);
        // After those replies the back-off delay is 1000 ms.
        assertEquals(1000, pc.retryHelper.currentRetryDelay);
        reply.onResponse(Map.of("s", "invalid_token"));
        // A further invalid reply takes the delay straight to its maximum.
        assertEquals(pc.retryHelper.maxRetryDelay, pc.retryHelper.currentRetryDelay);

        reply.onResponse(Map.of("s", "ok"));
        assertEquals(0, pc.invalidAppCheckTokenCount);
        assertFalse(repo.connected);
        new AppCheckResponseCallback(pc, true).onResponse(Map.of("s", "ok"));
        assertTrue(repo.connected);
    }

    @Test
    public void encoderNamesType() {
        // Repo has no registered encoder, so encoding falls through to UnsupportedTypeEncoder,
        // which throws an error naming the class.
        EncodingException e = assertThrows(EncodingException.class,
                () -> new JsonDataEncoderBuilder().registerFallbackEncoder(UnsupportedTypeEncoder.INSTANCE).build().encode(new Repo()));
        assertEquals("Couldn't find encoder for type " + Repo.class.getName(), e.getMessage());
    }
}
