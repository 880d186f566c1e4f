/*
 * Walks through the same connection steps as ConnectionTest but prints each stage instead of
 * asserting. It covers the token fetch and the first line the local server receives, a failing
 * auth provider scheduling a reconnect, App Check replies marking the repo connected and raising
 * the retry delay, and the encoder error for a Repo. It reuses ConnectionTest's static connection,
 * await and executor.
 */
package com.google.firebase.database.connection;

import static com.google.firebase.database.connection.ConnectionTest.*;

import com.google.firebase.database.core.Repo;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.UnsupportedTypeEncoder;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Firebase connection pieces step by step (README command); not in the test suite. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseConnectionExample {
    @Test
    public void run() throws Exception {
        Repo repo = new Repo();
        try (ServerSocket server = new ServerSocket(0)) {
            PersistentConnectionImpl pc = connection((force, l) -> l.onSuccess("auth-token"), "127.0.0.1:" + server.getLocalPort(), repo);
            System.out.println("1. " + pc.connectionState + ": fetching both tokens");
            executor.execute(new TokenFetchRunnable(pc, false, false));
            try (Socket client = server.accept()) {
                // Reads only the first line the connection sends, then closes the socket.
                System.out.println("2. local server got: " + new Scanner(client.getInputStream()).nextLine());
            }
            // await asserts, so the run stops here if no connect timeout appears within about 5 s.
            await(() -> pc.realtime != null && pc.realtime.conn.connectTimeout != null);
            System.out.println("3. " + pc.connectionState + " with " + pc.authToken + ", " + pc.appCheckToken + ", connect timeout set");

            PersistentConnectionImpl failing = connection((force, l) -> l.onError("no user"), "127.0.0.1:1", repo);
            executor.execute(new TokenFetchRunnable(failing, false, false));
            await(() -> failing.retryHelper.scheduledRetry != null);
            System.out.println("4. failing provider: " + failing.connectionState + ", reconnect scheduled");

            // true makes an ok reply also mark the shared repo connected.
            new AppCheckResponseCallback(pc, true).onResponse(Map.of("s", "ok"));
            System.out.println("5. App Check ok: repo connected " + repo.connected);
            // Each reply counts as an invalid App Check token, so the three printed delays show
            // the back-off one step at a time.
            for (int i = 1; i <= 3; i++) {
                new AppCheckResponseCallback(pc, false).onResponse(Map.of("s", "invalid_token"));
                System.out.println("6. invalid_token #" + i + ": retry delay " + pc.retryHelper.currentRetryDelay + " ms");
            }
        }
        // Clears the retry that the failing connection scheduled so it does not run later on the
        // shared executor.
        executor.getQueue().clear();
        try {
            new JsonDataEncoderBuilder().registerFallbackEncoder(UnsupportedTypeEncoder.INSTANCE).build().encode(repo);
        } catch (RuntimeException e) {
            System.out.println("7. encoding a Repo: " + e);
        }
    }
}
