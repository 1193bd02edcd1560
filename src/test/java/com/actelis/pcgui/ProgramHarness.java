package com.actelis.pcgui;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import com.actelis.tl1.TL1TCPInterface;

import nestandin.NeStandIn;

import org.junit.Assume;

/**
 * Runs the program from its start against the network-element stand-in, for the job tests. The
 * stand-in listens on the loopback address named by nestandin.host (127.0.0.1 by default) on the
 * program's fixed TL1 port; one program and one admin session serve the tests of a JVM.
 */
public final class ProgramHarness {

    /**
     * Can be set to another loopback address for a run.
     */
    public static final String HOST = System.getProperty("nestandin.host", "127.0.0.1");

    private static NeStandIn standIn;
    private static NetworkElement element;
    private static int ctag;

    private ProgramHarness() {
    }

    /** The stand-in, started with fresh data if it is not running, and the program's main window. */
    public static synchronized NeStandIn standIn() throws IOException, InterruptedException {
        // The program opens windows, so without a display the test is skipped, not failed.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        if (standIn == null) {
            standIn = NeStandIn.start(TL1TCPInterface.DEFAULT_PORT);
        }
        if (CommonTopFrameStarter.getInstance() == null) {
            // The program runs in this JVM. The frame may not exist yet when main returns, hence
            // the wait.
            CommonTopFrameStarter.main(new String[0]);
            waitFor(() -> CommonTopFrameStarter.getInstance().getTopFrame() != null, 20000);
        }
        return standIn;
    }

    /** The element logged in as admin over TCP; the session is kept for the next test. */
    public static synchronized NetworkElement loggedIn() throws Exception {
        // A session that has dropped is replaced by a new login.
        if (element == null || !element.isLoggedIn()) {
            element = login(new ConnectionParameters(HOST, true, "admin", "admin1"));
        }
        return element;
    }

    /**
     * Logs in as the login dialog's Connect does and waits until the element's screens show or the
     * login ends without a session (then the element is no longer open).
     */
    public static NetworkElement login(ConnectionParameters cp) throws Exception {
        standIn();
        final CommonTopFrameStarter starter = CommonTopFrameStarter.getInstance();
        final NetworkElement ne = starter.connect(cp, null, false);
        // The wait ends when the element is shown or has left NeMng after a failed login.
        // Otherwise it ends after 90 s without failing.
        waitFor(() -> starter.getTopFrame().getShownElement() == ne
                || NeMng.getInstance().getNe(ne.getKey()) != ne, 90000);
        return ne;
    }

    /** Closes the session and the stand-in, so that the next test starts from the data file again. */
    public static synchronized void reset() throws Exception {
        // Only the element still registered is disconnected; one already gone is just forgotten.
        if (element != null && NeMng.getInstance().getNe(element.getKey()) == element) {
            final NetworkElement ne = element;
            ne.initiatedDisconnect();
            waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
        }
        element = null;
        if (standIn != null) {
            standIn.close();
            standIn = null;
        }
    }

    /**
     * Closes the session and the stand-in; the next one starts from the stand-in's data file named
     * (e.g. stubs/nestandin/ml64.txt, another NE model), or from ne.txt again when null.
     */
    public static synchronized void data(String file) throws Exception {
        reset();
        if (file == null) {
            System.clearProperty("nestandin.data");
        } else {
            System.setProperty("nestandin.data", file);
        }
    }

    /**
     * Sends one command (without CTAG and ';', e.g. "RTRV-USER-SECU::ALL") on a session of its
     * own, logged in as admin, and returns the response to it (usable in a waitFor condition: a
     * failure to reach the stand-in is thrown unchecked).
     */
    public static String tl1(String command) {
        try {
            standIn();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // A socket of its own, so the program's session is left alone.
        try (Socket socket = new Socket(HOST, TL1TCPInterface.DEFAULT_PORT)) {
            // A read waiting longer than 20 s throws, and this is rethrown as
            // IllegalStateException.
            socket.setSoTimeout(20000);
            // The CTAG counter runs across calls, so each response is matched by its tag.
            send(socket, "ACT-USER::admin:" + (++ctag) + "::admin1;");
            String login = response(socket, ctag);
            if (!login.contains("COMPLD")) {
                throw new IllegalStateException(login);
            }
            // Padding ensures blocks[3], the CTAG block, exists, and trailing empty blocks are
            // stripped. With CTAG 5, "RTRV-USER-SECU::ALL" is sent as "RTRV-USER-SECU::ALL:5;".
            String[] blocks = (command + ":::").split(":", -1);
            blocks[3] = String.valueOf(++ctag);
            send(socket, String.join(":", blocks).replaceAll(":+$", "") + ";");
            return response(socket, ctag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(Socket socket, String text) throws IOException {
        OutputStream out = socket.getOutputStream();
        // ISO-8859-1 writes each char below 256 as one byte.
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Reads messages (each ends at a ';' outside quotes) until the response tagged tag. */
    private static String response(Socket socket, int tag) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder message = new StringBuilder();
        boolean quoted = false;
        for (int c; (c = in.read()) != -1;) {
            message.append((char) c);
            // A quote right after a backslash is escaped and does not toggle quoting.
            if (c == '"' && (message.length() < 2 || message.charAt(message.length() - 2) != '\\')) {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                String text = message.toString();
                // The response's "M" line carries the CTAG. Messages with other tags and
                // autonomous messages are dropped.
                if (text.matches("(?s).*\\nM\\s+" + tag + "\\s.*")) {
                    return text;
                }
                message.setLength(0);
            }
        }
        // The stream ended before the tagged response came.
        throw new IllegalStateException("connection closed: " + message);
    }

    public static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // At the deadline the wait returns even when the condition is still false; callers check
        // afterwards.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    /** Runs r on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        // invokeAndWait throws when called on the event thread, so r runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }
}
