package com.actelis.tl1;

import com.actelis.util.IPAddress;
import com.taldaTia.tl1.CommunicationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Raw TL1 over a TCP connection to the host the user entered (by address or DNS name).
 */
public class TL1TCPInterface extends TL1NetworkInterface {

    public static final int DEFAULT_PORT = 3082;
    /**
     * Connect timeout in milliseconds, so an unreachable host fails after 10 seconds rather than
     * waiting for the operating system's much longer default.
     */
    static final int CONNECT_TIMEOUT = 10000;

    private String host;
    private int port;
    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public TL1TCPInterface(String host, int port) {
        this(host, port, true);
    }

    /**
     * Lets a subclass set its own fields before it opens the link.
     */
    TL1TCPInterface(String host, int port, boolean openNow) {
        // Trimmed so stray spaces around a typed host do not break name resolution or
        // isAddressLiteral; a null host throws NullPointerException here.
        this.host = host.trim();
        this.port = port;
        if (openNow)
            open();
    }

    public TL1TCPInterface(String host) {
        this(host, DEFAULT_PORT);
    }

    public synchronized void open() {
        // Reopening first drops any earlier socket, so open can be called again on a live
        // interface.
        close();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            // TL1 commands are short lines; with Nagle's algorithm on, small writes could wait for
            // earlier ones to be acknowledged.
            s.setTcpNoDelay(true);
            s.setKeepAlive(true);
            // Set only after connect succeeds, so a failed open leaves socket null and isConnected
            // false.
            socket = s;
            in = s.getInputStream();
            out = s.getOutputStream();
        } catch (IOException e) {
            throw new CommunicationException(e);
        }
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * The host as entered by the user: an address or a DNS name.
     */
    String getHost() {
        return host;
    }

    int getPort() {
        return port;
    }

    /**
     * The numeric address of the host; null when the name cannot be resolved.
     */
    public String getHostAddress() {
        try {
            // A name may cause a DNS lookup on every call; an address literal is returned without
            // one.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public IPAddress getHostIP() {
        String addr = getHostAddress();
        return addr == null ? null : new IPAddress(addr);
    }

    /**
     * The DNS name the user entered, or null when the host was entered as an address.
     */
    public String getHostName() {
        return isAddressLiteral(host) ? null : host;
    }

    /**
     * Points the interface at another host (address or name), used from the next open on.
     */
    public synchronized void setHostParams(String host) {
        this.host = host.trim();
    }

    private static boolean isAddressLiteral(String host) {
        return host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.indexOf(':') >= 0;
    }
}
