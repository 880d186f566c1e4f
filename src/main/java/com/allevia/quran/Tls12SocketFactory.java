/*
 * Forwards every call to a wrapped socket factory and then limits each resulting SSL socket to
 * TLSv1.2. Both cipher suite queries pass straight through, and all five createSocket overloads
 * send their socket through patch before returning it.
 */
package com.allevia.quran;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps the given factory and enables TLSv1.2 on each socket it creates (below API 22 it is off
 * by default).
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * All sockets and cipher lists come from this factory; this class changes only the enabled
     * protocols.
     */
    private final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket, and its result is patched
        // like the others.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    private static Socket patch(Socket s) {
        // Non-SSL sockets are returned untouched. For SSL sockets the enabled list is replaced
        // rather than extended, so any other protocol the delegate had enabled is turned off.
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return s;
    }
}
