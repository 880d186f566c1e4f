// Stand-in for the WebSocket of the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which is not served here: connect opens a real socket to the host and port of the address it is
// given; the writer thread sends the upgrade request for the address, and the reader thread reads
// until the other side closes. No WebSocket frames are exchanged.
package com.google.firebase.database.tubesock;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class WebSocket {
    private final URI url;
    private Socket socket;
    public final Thread innerThread = new Thread(this::read, "TubeSockReader");
    public final Writer writer = new Writer();

    public WebSocket(URI url) {
        this.url = url;
    }

    public synchronized void connect() {
        if (socket != null) {
            throw new WebSocketException("connect() already called");
        }
        try {
            socket = new Socket(url.getHost(), url.getPort() == -1 ? 80 : url.getPort());
        } catch (IOException e) {
            throw new WebSocketException("error while connecting: " + e.getMessage(), e);
        }
        innerThread.start();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void read() {
        writer.innerThread.start();
        try {
            InputStream in = socket.getInputStream();
            while (in.read() != -1) {
                // nothing is read but the end of the stream
            }
        } catch (IOException ignored) {
            // closed on this side
        }
        close();
    }

    public final class Writer {
        public final Thread innerThread = new Thread(this::write, "TubeSockWriter");

        private void write() {
            String request = "GET " + url.getRawPath() + "?" + url.getRawQuery() + " HTTP/1.1\r\nHost: " + url.getHost()
                    + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n\r\n";
            try {
                socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // closed before the request went out
            }
        }
    }
}
