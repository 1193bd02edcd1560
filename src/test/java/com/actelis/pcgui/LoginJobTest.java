/*
 * Logins end on other threads, so each test waits on NeMng and the top frame.
 * ProgramHarness.waitFor returns without failing when time runs out, so the asserts after each
 * wait are what catch an unfinished login. Every test begins with ProgramHarness.reset, and the
 * interactive ones drive Swing components on the event thread through onEdt.
 */
package com.actelis.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.actelis.mlenum.LoginStatus;
import com.actelis.tl1.TL1SSHInterface;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.EditPasswordDialog;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.SessionJobTest;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.Test;

/**
 * Logging in over SSH, the craft port and a recorded file (-simulate); a wrong password, an
 * unreachable host. An expired password changed at login.
 */
public class LoginJobTest {

    /**
     * ProgramHarness.login returns once the element is shown or has left NeMng. The two asserts
     * tell a full login from one that ended without a session.
     */
    private static NetworkElement loginAndCheck(ConnectionParameters cp) throws Exception {
        NetworkElement ne = ProgramHarness.login(cp);
        assertEquals(NEConnectionStatus.LOGGED_IN, ne.getConnectionStatus());
        // Identity check: the frame must show this exact NetworkElement object.
        assertTrue(CommonTopFrameStarter.getInstance().getTopFrame().getShownElement() == ne);
        return ne;
    }

    private static void logout(NetworkElement ne) throws Exception {
        // The wait below does not fail on timeout, so a session that will not close only shows up
        // in later tests.
        ne.initiatedDisconnect();
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
    }

    /** Closes the error dialogs a failed login shows and returns how many there were. */
    static int closeErrorDialogs() throws Exception {
        // A one-element array lets the event-thread lambda count dialogs the caller can read after
        // invokeAndWait returns.
        int[] closed = new int[1];
        ProgramHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof com.taldaTia.pcgui.MessageDialog && w.isVisible()) {
                    w.setVisible(false);
                    closed[0]++;
                }
            }
        });
        return closed[0];
    }

    @Test(timeout = 180000)
    public void sshWithKeyFileAndSimulatedLoginsShowTheElement() throws Exception {
        ProgramHarness.reset();
        // Opens the SSH port; the TCP port alone is what standIn starts.
        ProgramHarness.standIn().startSsh(TL1SSHInterface.DEFAULT_PORT);
        // The false argument selects SSH here, as the telnet logins in this class pass true.
        ConnectionParameters ssh = new ConnectionParameters(ProgramHarness.HOST, false, "oper", "oper1");
        ssh.setPrivatekeyfile("stubs/nestandin/client_key");
        logout(loginAndCheck(ssh));
        ProgramHarness.reset();

        // simulateMode is a private static field of TopFrame, so it is set by reflection with a
        // null target.
        Field simulate = TopFrame.class.getDeclaredField("simulateMode");
        simulate.setAccessible(true);
        simulate.set(null, true);
        try {
            ConnectionParameters file = new ConnectionParameters(ProgramHarness.HOST, true, "admin", "admin1");
            file.setFileName("src/test/resources/com/actelis/pcgui/login.tl1");
            logout(loginAndCheck(file));
        } finally {
            // Restored in finally so that a failed file login does not leave later tests in
            // simulation mode.
            simulate.set(null, false);
        }
    }

    @Test(timeout = 180000)
    public void serialCraftPortLoginShowsTheElement() throws Exception {
        // Skipped, not failed, where /usr/bin/socat is not executable.
        Assume.assumeTrue("needs socat", new File("/usr/bin/socat").canExecute());
        ProgramHarness.reset();
        String port = "/tmp/ne-craft-" + ProgramHarness.HOST;
        ProgramHarness.standIn().startPty(port);
        // The login opens the device path, so it waits for the file to exist first.
        ProgramHarness.waitFor(() -> new File(port).exists(), 10000);
        // The host is empty because the serial flag and setCom_port choose the connection.
        ConnectionParameters craft = new ConnectionParameters("", false, "admin", "admin1");
        craft.setSerial(true);
        craft.setCom_port(port);
        logout(loginAndCheck(craft));
        ProgramHarness.reset();
    }

    @Test(timeout = 180000)
    public void wrongPasswordShowsTheFailureAndTheUserCanRetry() throws Exception {
        ProgramHarness.reset();
        // login returns once the failed element has left NeMng; its tooltip still holds the
        // failure message.
        NetworkElement ne = ProgramHarness.login(new ConnectionParameters(ProgramHarness.HOST, true, "admin", "wrong"));
        assertNull(NeMng.getInstance().getNe(ne.getKey()));
        assertEquals(LoginStatus.FAILED.getMessage(), ne.getToolTip());
        // The login dialog is shown again for a retry; the count below expects exactly one error
        // dialog.
        ProgramHarness.waitFor(() -> LoginDialog.getInstance().isVisible(), 5000);
        assertEquals(1, closeErrorDialogs());
        // the user types the password again and presses Connect
        LoginDialog dialog = LoginDialog.getInstance();
        ProgramHarness.onEdt(() -> {
            // Selects TCP and telnet, fills host, user and password, then clicks the dialog's
            // default button as the Connect press.
            dialog.rb_tcp.setSelected(true);
            dialog.rb_telnet.setSelected(true);
            dialog.tcpaddr_field.setSelectedItem(ProgramHarness.HOST);
            dialog.tf_attuser.setText("admin");
            dialog.tf_attpass.setText("admin1");
            dialog.getRootPane().getDefaultButton().doClick();
        });
        // The retry makes a new element under the HOST key. The wait needs it logged in and the
        // dialog hidden, allowing up to 60 seconds.
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ProgramHarness.HOST) != null
                && NeMng.getInstance().getNe(ProgramHarness.HOST).isLoggedIn() && !dialog.isVisible(), 60000);
        NetworkElement retried = NeMng.getInstance().getNe(ProgramHarness.HOST);
        assertTrue(retried.isLoggedIn());
        logout(retried);
    }

    @Test(timeout = 180000)
    public void unreachableHostShowsTheConnectFailure() throws Exception {
        ProgramHarness.reset();
        // SSH: the stand-in's SSH port is not open
        NetworkElement ne = ProgramHarness.login(new ConnectionParameters(ProgramHarness.HOST, false, "admin", "admin1"));
        // A failed connect removes the element from NeMng, as the failed password does.
        assertNull(NeMng.getInstance().getNe(ne.getKey()));
        // the connect failure is reported as a lost connection (LoginDialogLogic.connect)
        assertEquals(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(), ne.getToolTip());
    }

    @Test(timeout = 180000)
    public void expiredPasswordIsChangedAtLoginAndTheUserLogsInAgain() throws Exception {
        ProgramHarness.reset();
        // Starts the NE server and the program window before the login dialog's label is read.
        ProgramHarness.standIn();
        JLabel status = Screens.field(LoginDialog.getInstance(), "l_status");
        // The "-" marker makes any later text the login writes to l_status visible.
        ProgramHarness.onEdt(() -> status.setText("-"));
        // the event thread, where the pair model takes its new pair, is busy while the login runs
        javax.swing.SwingUtilities.invokeLater(() -> java.util.concurrent.locks.LockSupport.parkNanos(1000000000L));
        // connect is called directly so the test can answer the EditPasswordDialog while the login
        // runs.
        NetworkElement ne = CommonTopFrameStarter.getInstance().connect(
                new ConnectionParameters(ProgramHarness.HOST, true, "olduser", "old1"), null, false);
        SessionJobTest.changePassword(SessionJobTest.window(EditPasswordDialog.class), "old1", "new1pass");
        // the session ends and the user is asked to log in again with the new password
        SessionJobTest.close(com.taldaTia.pcgui.MessageDialog.class);
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
        // The server's completed commands must include an ED-PID, proving the new password was
        // sent.
        assertTrue(ProgramHarness.standIn().getCompleted().stream().anyMatch(c -> c.startsWith("ED-PID")));
        // The number of dialogs closed is not checked here.
        closeErrorDialogs();
        // the login went on: the login dialog shows no failure
        ProgramHarness.waitFor(() -> !"-".equals(status.getText()), 5000);
        // A single space, not "-" or a failure text, means the login ended without an error.
        assertEquals(" ", status.getText());
        // Logging in with the new password proves the change took effect; the closing reset
        // restores the server's data file for later tests.
        logout(loginAndCheck(new ConnectionParameters(ProgramHarness.HOST, true, "olduser", "new1pass")));
        ProgramHarness.reset();
    }
}
