package com.actelis.tl1;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.FileNotFoundRunTimeException;
import com.taldaTia.tl1.SSHException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TL1 over an SSH shell channel, the user authenticated by a private key file (with its
 * passphrase, empty when the key has none).
 */
public class TL1SSHInterface extends TL1TCPInterface {

    public static final int DEFAULT_PORT = 22;

    private String passphrase;
    private String privateKeyFile;
    private String user;
    private Session session;
    private Channel channel;
    private InputStream in;
    private OutputStream out;

    public TL1SSHInterface(String host, int port, String passphrase, String privateKeyFile, String user) {
        super(host, port, false);
        this.passphrase = passphrase;
        this.privateKeyFile = privateKeyFile;
        this.user = user;
        // Opened in the constructor, so a bad key, a failed login or an unreachable host throws
        // and no interface is made.
        open();
    }

    public synchronized void open() {
        // Drops any earlier session and channel before a new one is made.
        close();
        JSch jsch = new JSch();
        try {
            // With no key file no identity is added, and since only publickey is allowed, the
            // login then fails.
            if (privateKeyFile != null && privateKeyFile.trim().length() != 0) {
                if (!new File(privateKeyFile.trim()).isFile())
                    throw new FileNotFoundRunTimeException(privateKeyFile);
                if (passphrase != null && passphrase.length() != 0)
                    jsch.addIdentity(privateKeyFile.trim(), passphrase);
                else
                    jsch.addIdentity(privateKeyFile.trim());
            }
        } catch (JSchException e) {
            // an unreadable key or a wrong passphrase
            throw new SSHException(e.getMessage());
        }
        try {
            Session s = jsch.getSession(user, getHost(), getPort());
            // the NE's host key is not kept anywhere, so it is taken as offered
            s.setConfig("StrictHostKeyChecking", "no");
            s.setConfig("PreferredAuthentications", "publickey");
            // the program makes DSA client keys (GenerateClientKeyDialog), which JSch no longer offers by default
            s.setConfig("PubkeyAcceptedAlgorithms", s.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-dss");
            s.connect(CONNECT_TIMEOUT);
            // Kept before the channel is opened, so close() in the catch below also ends a session
            // whose channel failed.
            session = s;
            ChannelShell c = (ChannelShell) s.openChannel("shell");
            // no terminal: no echo and no line translation of the TL1 text
            c.setPty(false);
            in = c.getInputStream();
            out = c.getOutputStream();
            c.connect(CONNECT_TIMEOUT);
            channel = c;
        } catch (JSchException e) {
            close();
            // A message containing "auth" in any case, such as "Auth fail", is raised as
            // SSHException; other failures as CommunicationException.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("auth"))
                throw new SSHException(e.getMessage());
            throw new CommunicationException(e);
        } catch (IOException e) {
            close();
            throw new CommunicationException(e);
        }
    }

    public synchronized void close() {
        if (channel != null) {
            channel.disconnect();
            channel = null;
        }
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }

    public synchronized boolean isConnected() {
        return session != null && session.isConnected() && channel != null && !channel.isClosed();
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * Renews the session keys; a failure is left to the next command to find.
     */
    public void startReKey() {
        // Read once so a concurrent close cannot null it between the check and the call.
        Session s = session;
        if (s == null || !s.isConnected())
            return;
        try {
            s.rekey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
