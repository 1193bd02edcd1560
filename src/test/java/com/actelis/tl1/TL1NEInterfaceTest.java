/*
 * Exercises the TL1 link to a network element end to end against a scripted local socket server,
 * and separately tests the file-backed simulator and the autonomous dispatcher. Commands pass from
 * TL1NEInterface through TL1TCPInterface to FakeNE, which splits each ';'-terminated command on
 * ':' and replies in TL1 response format. The tests drive delivery of connection-status events and
 * autonomous messages by calling maintainInrernalStateIteration. connect keeps the fake and the
 * interface in fields so tearDown can destroy both after each test.
 */
package com.actelis.tl1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.tl1.AutonomousDispatcher;
import com.taldaTia.tl1.LoginFailedException;
import com.taldaTia.tl1.TimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class TL1NEInterfaceTest {

    /**
     * A one-connection NE on localhost: answers ACT-USER for admin/admin1, denies other logins,
     * never answers RTRV-HDR, and on RTRV-SLOW sends an alarm first and its response only once
     * released.
     */
    private static class FakeNE extends Thread {
        final ServerSocket server;
        /**
         * Each command received, trimmed and without its ';', in arrival order. It is
         * copy-on-write because the server thread adds entries while the test reads them.
         */
        final List<String> commands = new CopyOnWriteArrayList<String>();
        /**
         * The RTRV-SLOW reply waits on this latch, so a test can hold a command open and release
         * it with countDown. The wait gives up after ten seconds.
         */
        final CountDownLatch release = new CountDownLatch(1);
        Socket socket;

        FakeNE() throws IOException {
            // Port 0 lets the system pick a free port, which port() reads back.
            server = new ServerSocket(0);
            // Daemon, so a server left blocked in accept or read does not keep the JVM alive.
            setDaemon(true);
            start();
        }

        int port() {
            return server.getLocalPort();
        }

        public void run() {
            try {
                socket = server.accept();
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                StringBuilder cmd = new StringBuilder();
                int c;
                // Characters are collected until ';' ends a command, and only then is the reply
                // chosen, so a command that arrives in pieces is still handled whole.
                while ((c = in.read()) >= 0) {
                    if (c != ';') {
                        cmd.append((char) c);
                        continue;
                    }
                    String command = cmd.toString().trim();
                    cmd.setLength(0);
                    commands.add(command);
                    // The -1 limit keeps empty blocks, so b[3] (the ctag) and b[5] (the password)
                    // exist. For ACT-USER::admin:GB0001::admin1 the blocks are ACT-USER, empty,
                    // admin, GB0001, empty, admin1. A command with fewer than four blocks throws
                    // here and ends the loop through the catch below.
                    String[] b = command.split(":", -1);
                    String ctag = b[3];
                    // Only ACT-USER and RTRV-SLOW get answers. Any other command, RTRV-HDR
                    // included, is recorded and left unanswered, which the timeout test relies on.
                    if (b[0].equals("ACT-USER")) {
                        if (b[2].equals("admin") && b[5].equals("admin1"))
                            send(out, head() + "M  " + ctag + " COMPLD\r\n;");
                        else
                            send(out, head() + "M  " + ctag + " DENY\r\n   PIUI\r\n   /* bad user or password */\r\n;");
                    } else if (b[0].equals("RTRV-SLOW")) {
                        // The alarm goes out before the response, and its quoted text holds a ';'.
                        // The reader has to look past that ';' rather than end the message there,
                        // and a later test checks the text survives.
                        send(out, head() + "*C 7 REPT ALM ETH\r\n   \"ETH-1:CR,LOS,SA,12-12,12-00-00,NEND,RCV::,:\\\"Loss; of signal\\\"\"\r\n;");
                        release.await(10, TimeUnit.SECONDS);
                        send(out, head() + "M  " + ctag + " COMPLD\r\n   \"ETH-1:MODE=AUTO\"\r\n;");
                    }
                }
            } catch (Exception e) {
                // the test closed the link
            }
        }

        /**
         * Response header with the SID NE_1 and a timestamp; the login test expects getTID to
         * report NE_1.
         */
        private static String head() {
            return "\r\n\n   NE_1 2026-12-12 12:00:00\r\n";
        }

        private static void send(OutputStream out, String text) throws IOException {
            // ISO-8859-1 maps each char to exactly one byte, so the text goes out byte for byte.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }

        void close() throws IOException {
            // Closing the server and the accepted socket makes a blocked accept or read throw,
            // which ends run through its catch.
            server.close();
            if (socket != null)
                socket.close();
        }
    }

    private FakeNE ne;
    private TL1NEInterface iface;

    /**
     * Starts a fresh FakeNE and keeps both objects in fields for tearDown. FakeNE accepts a single
     * connection, so each test connects once.
     */
    private TL1NEInterface connect() throws IOException {
        ne = new FakeNE();
        iface = new TL1NEInterface(new TL1TCPInterface("localhost", ne.port()), null, null);
        return iface;
    }

    @After
    public void tearDown() throws IOException {
        // The null checks cover tests that never call connect.
        if (iface != null)
            iface.destroy();
        if (ne != null)
            ne.close();
    }

    @Test
    public void loginSendsActUserAndIsCompleted() throws IOException {
        connect().login("admin", "admin1");
        // The ctag is GB followed by four digits, made by the interface; the password sits in the
        // sixth block, after an empty fifth.
        assertTrue(ne.commands.get(0).matches("ACT-USER::admin:GB\\d{4}::admin1"));
        assertEquals(NEConnectionStatus.LOGGED_IN, iface.getConnectionStatus());
        assertEquals("NE_1", iface.getTID());
    }

    @Test
    public void loginStatusReachesListenersFromTheIterationOnTheSwingThread() throws IOException {
        final List<ConnectionStatusEvent> got = new CopyOnWriteArrayList<ConnectionStatusEvent>();
        final boolean[] onEdt = new boolean[1];
        connect().addConnectionStatusListener(new ConnectionStatusListener() {
            public void connectionStatusChanged(ConnectionStatusEvent evt) {
                onEdt[0] = javax.swing.SwingUtilities.isEventDispatchThread();
                got.add(evt);
            }
        });
        iface.login("admin", "admin1");
        // login alone delivers no event. The following iteration hands the NETWORK_OK to LOGGED_IN
        // change to the listener, on the Swing event thread.
        assertTrue(got.isEmpty());
        iface.maintainInrernalStateIteration();
        assertEquals(1, got.size());
        assertEquals(NEConnectionStatus.NETWORK_OK, got.get(0).getOldStatus());
        assertEquals(NEConnectionStatus.LOGGED_IN, got.get(0).getNewStatus());
        assertTrue(onEdt[0]);
    }

    @Test
    public void wrongPasswordEndsInLoginFailed() throws IOException {
        try {
            connect().login("admin", "wrong");
            fail("login accepted");
        } catch (LoginFailedException exc) {
            assertEquals(NEConnectionStatus.LOGIN_FAILED, iface.getConnectionStatus());
        }
    }

    @Test
    public void unansweredCommandTimesOut() throws IOException {
        connect().login("admin", "admin1");
        long start = System.currentTimeMillis();
        try {
            // The value 300 is the timeout checked against elapsed milliseconds. The call must
            // throw no sooner and leave the link logged in.
            iface.executeCommand("RTRV-HDR", new int[]{300});
            fail("no timeout");
        } catch (TimeoutException exc) {
            assertTrue(System.currentTimeMillis() - start >= 300);
            assertTrue(exc.getCommand().startsWith("RTRV-HDR:::GB"));
        }
        assertEquals(NEConnectionStatus.LOGGED_IN, iface.getConnectionStatus());
    }

    @Test
    public void autonomousReachesItsClientWhileACommandWaits() throws Exception {
        connect().login("admin", "admin1");
        final List<TL1Autonomous> got = new CopyOnWriteArrayList<TL1Autonomous>();
        iface.getAutonomousDispatcher().addClient(new AutonomousClient() {
            public void notifyNewAutonomous(TL1Autonomous auto) {
                got.add(auto);
            }

            public boolean accept(TL1Autonomous auto) {
                return true;
            }
        });
        final TL1Response[] resp = new TL1Response[1];
        // The command runs on its own thread because executeCommand waits for the response, which
        // FakeNE withholds until the latch is released.
        Thread command = new Thread() {
            public void run() {
                resp[0] = iface.executeCommand("RTRV-SLOW", new int[]{10000});
            }
        };
        command.start();
        long end = System.currentTimeMillis() + 5000;
        // Polls for at most five seconds, driving the interface each round so the alarm read while
        // the command waits gets dispatched.
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            iface.maintainInrernalStateIteration();
            Thread.sleep(50);
        }
        assertEquals(1, got.size());
        assertEquals("NE_1", got.get(0).getSid());
        assertTrue(got.get(0).toString().contains("Loss; of signal"));
        // The command must still be waiting, which shows the autonomous was delivered ahead of its
        // response.
        assertTrue(command.isAlive());
        ne.release.countDown();
        command.join(5000);
        // The released response carries the single quoted line ETH-1:MODE=AUTO.
        assertEquals(1, resp[0].getLines().length);
    }

    @Test
    public void fileInterfaceAnswersFromTheRecordWithTheCommandsCtag() throws IOException {
        java.io.File f = java.io.File.createTempFile("sim", ".txt");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), (
            "recorded session\n"
            + ">RTRV-ETH::ETH-1:5;\n   NE_1 2026-12-12 12:00:00\nM  5 COMPLD\n   \"ETH-1:MODE=AUTO\"\n;\n"
            + ">RTRV-ETH::ALL:6;\n   NE_1 2026-12-12 12:00:00\nM  6 COMPLD\n   \"ETH-1:MODE=AUTO\"\n   \"ETH-2:MODE=AUTO\"\n;\n")
            .getBytes(StandardCharsets.ISO_8859_1));
        // The recording pairs each command echo, after '>', with the response that follows it, and
        // answer replies to new commands from it.
        TL1FileInterface sim = new TL1FileInterface("sim", f.getPath());
        // A command with another TID and an AID that was never recorded still gets the first
        // RTRV-ETH record's response. Its ctag is replaced by GB0042 and its lines end in CRLF.
        assertTrue(sim.answer("RTRV-ETH:X:eth-2:GB0042;").contains("M  GB0042 COMPLD\r\n   \"ETH-1:MODE=AUTO\"\r\n;"));
        assertTrue(sim.answer("RTRV-ETH::ALL:GB0043;").contains("\"ETH-2:MODE=AUTO\""));
        // A command with no record at all is answered with DENY and the code IICM.
        assertTrue(sim.answer("RTRV-HDR:::GB0044;").contains("M  GB0044 DENY\r\n   IICM"));
        // ETH-1 picks its own record, not the ALL record that also lists ETH-2.
        assertFalse(sim.answer("RTRV-ETH::ETH-1:GB0045;").contains("ETH-2"));
    }

    /**
     * Accepts every autonomous and collects each one it is given.
     */
    private static AutonomousClient collector(final List<TL1Autonomous> got) {
        return new AutonomousClient() {
            public void notifyNewAutonomous(TL1Autonomous auto) {
                got.add(auto);
            }

            public boolean accept(TL1Autonomous auto) {
                return true;
            }
        };
    }

    @Test
    public void reportReachesBothEmsAndRegisteredClients() throws Exception {
        AutonomousDispatcher d = new AutonomousDispatcher();
        List<TL1Autonomous> ems = new CopyOnWriteArrayList<TL1Autonomous>();
        List<TL1Autonomous> got = new CopyOnWriteArrayList<TL1Autonomous>();
        d.startDispatcherPolling();
        d.addEmsClient(collector(ems));
        d.addClient(collector(got));
        d.putOnQueue(new TL1Autonomous("\r\n\n   NE_1 2026-12-12 12:00:00\r\n*C 7 REPT ALM ETH\r\n"
            + "   \"ETH-1:CR,LOS,SA,12-12,12-00-00,NEND,RCV:\\\"Loss of signal\\\"\"\r\n;\r\n"));
        // One dispatch iteration hands the queued report on. The test waits up to three seconds
        // for the EMS client, then expects exactly one report at each client.
        d.doAutonomousDispatchIteration();
        ProgramHarness.waitFor(() -> !ems.isEmpty(), 3000);
        d.stopDispatcherPolling();
        assertEquals(1, got.size());
        assertEquals(1, ems.size());
    }
}
