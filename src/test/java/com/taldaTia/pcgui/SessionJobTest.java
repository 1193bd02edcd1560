/*
 * Drives the running program's session screens through its controller and the Swing event thread,
 * checking results on screen and by asking the element over TL1. window waits for a shown window
 * of a class, and menu fires a controller command as the top frame would. loggedIn tries a fresh
 * login and disconnects again when it succeeds. Each test calls ProgramHarness.reset at its start
 * and, when it passes, at its end.
 */
package com.taldaTia.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.LogWindow;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.ProgramHarness;
import com.actelis.tl1.ConnectionStatusEvent;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.mlenum.NEConnectionStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.security.Permission;

import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.Test;

/** Session details, change password, an expired password at login, disconnect and exit. */
public class SessionJobTest {

    /** The shown window of type c, once there is one. */
    public static <T extends Window> T window(Class<T> c) throws Exception {
        // A one-element array lets the lambda record its find; when several shown windows match,
        // the last one found wins.
        Object[] found = new Object[1];
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        }, 30000);
        // If the 30-second wait fails, the error names every window and whether it is shown, so
        // the failure tells what appeared instead.
        if (found[0] == null) {
            StringBuilder all = new StringBuilder();
            for (Window w : Window.getWindows()) {
                all.append(w.getClass().getName()).append(w.isShowing() ? " shown, " : ", ");
            }
            throw new AssertionError("no " + c.getName() + " among " + all);
        }
        return c.cast(found[0]);
    }

    public static void close(Class<? extends Window> c) throws Exception {
        Window w = window(c);
        // Visibility is changed on the event thread, as Swing requires.
        ProgramHarness.onEdt(() -> w.setVisible(false));
    }

    /**
     * Walks the component tree depth first and appends each label's text and a '|', so a whole
     * value can be matched as |oper|. A JLabel is not searched further.
     */
    private static void texts(Container c, StringBuilder out) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                out.append(((JLabel) child).getText()).append('|');
            } else if (child instanceof Container) {
                texts((Container) child, out);
            }
        }
    }

    private static void menu(NetworkElement ne, String command) throws Exception {
        // The controller hangs off the element's version object; actionPerformed takes the command
        // string as its action command, as a menu item sends it.
        Controller controller = (Controller) ((VersionNetworkElement) ne.getVerNetworkElement()).getIController();
        ProgramHarness.onEdt(() -> controller.actionPerformed(
                new ActionEvent(CommonTopFrameStarter.getInstance().getTopFrame(), 0, command)));
    }

    /** Fills the password fields and presses OK, as the user does. */
    public static void changePassword(EditPasswordDialog dialog, String old, String now) throws Exception {
        // Fields are set on the event thread. OK is clicked through invokeLater so this thread is
        // not held while the click runs, and the wait ends once the dialog is no longer
        // displayable, at most 20 seconds.
        ProgramHarness.onEdt(() -> {
            dialog.pf_oldPid.setText(old);
            dialog.pf_newPid.setText(now);
            dialog.pf_pidConfirm.setText(now);
        });
        javax.swing.SwingUtilities.invokeLater(dialog.b_ok::doClick);
        ProgramHarness.waitFor(() -> !dialog.isDisplayable(), 20000);
    }

    private static boolean loggedIn(String uid, String pid) throws Exception {
        NetworkElement ne = ProgramHarness.login(new ConnectionParameters(ProgramHarness.HOST, true, uid, pid));
        // A refused login still returns an element, and only a logged-in one is disconnected.
        // Waiting for it to leave NeMng keeps the next login from meeting it.
        boolean in = ne.isLoggedIn();
        if (in) {
            ne.initiatedDisconnect();
            ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
        }
        return in;
    }

    @Test(timeout = 180000)
    public void sessionDetailsAndChangedPasswordLogsInNextTime() throws Exception {
        ProgramHarness.reset();
        NetworkElement ne = ProgramHarness.login(new ConnectionParameters(ProgramHarness.HOST, true, "oper", "oper1"));
        // do:showsession opens the session details, whose labels must show both the user and the
        // host.
        menu(ne, "do:showsession");
        SessionStatusDialog details = window(SessionStatusDialog.class);
        StringBuilder shown = new StringBuilder();
        ProgramHarness.onEdt(() -> texts(details.getContentPane(), shown));
        assertTrue(shown.toString(), shown.toString().contains("|oper|"));
        assertTrue(shown.toString(), shown.toString().contains("|" + ProgramHarness.HOST + "|"));
        ProgramHarness.onEdt(details::dispose);

        menu(ne, "do:editpiddialog");
        changePassword(window(EditPasswordDialog.class), "oper1", "oper2new");
        // The log is cleared first, so a CANC-USER found later comes from this disconnect.
        LogWindow.getInstance().clear();
        menu(ne, "do:disconnect");
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
        assertTrue(LogWindow.getInstance().getText(), LogWindow.getInstance().getText().contains("CANC-USER"));
        // After the disconnect the element's status no longer lists an oper session.
        assertFalse(ProgramHarness.tl1("RTRV-STATUS").contains("oper"));

        // The old password now fails and leaves a message dialog, which is closed before the new
        // password is tried.
        assertFalse(loggedIn("oper", "oper1"));
        close(MessageDialog.class);
        assertTrue(loggedIn("oper", "oper2new"));
        ProgramHarness.reset();
    }

    @Test(timeout = 180000)
    public void loginDialogLogicReturnsThePairItConnected() throws Exception {
        ProgramHarness.reset();
        NetworkElement ne = ProgramHarness.loggedIn();
        LoginDialogLogic logic = new LoginDialogLogic((VersionNetworkElement) ne.getVerNetworkElement());
        MetaLightPair pair = logic.createMetaLightPair(new ConnectionParameters(ProgramHarness.HOST, true, "admin", "admin1"));
        MetaLightPair[] shown = new MetaLightPair[1];
        // Called without arguments on the event thread, the logic hands back the same pair it
        // connected with.
        ProgramHarness.onEdt(() -> shown[0] = logic.createMetaLightPair());
        assertSame(pair, shown[0]);
        assertTrue(pair.isConnected());
        ProgramHarness.reset();
    }

    @Test(timeout = 180000)
    public void exitEndsTheSessionAndTheProgram() throws Exception {
        ProgramHarness.reset();
        NetworkElement ne = ProgramHarness.loggedIn();
        int[] exitStatus = {-1};
        try {
            // The manager allows everything except System.exit, which it records and turns into an
            // exception. On a JVM that refuses to install a manager, the test is skipped instead
            // of failed.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    exitStatus[0] = status;
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException exc) {
            Assume.assumeNoException(exc);
        }
        Controller controller = (Controller) ((VersionNetworkElement) ne.getVerNetworkElement()).getIController();
        try {
            ProgramHarness.onEdt(() -> {
                try {
                    controller.actionPerformed(new ActionEvent(ne.getTopFrame(), 0, "do:exit"));
                } catch (SecurityException exc) {
                    // System.exit was called
                }
            });
        } finally {
            // The manager is removed in finally, so later code can exit normally.
            System.setSecurityManager(null);
        }
        assertEquals(0, exitStatus[0]);
        // the link is closed: only the session of the check itself is left on the NE
        String sessions = ProgramHarness.tl1("RTRV-STATUS");
        // Splitting with -1 keeps trailing pieces, so the piece count minus one is the number of
        // times admin appears; for "x admin y" that is 2 pieces and 1 match.
        assertEquals(sessions, 1, sessions.split("admin", -1).length - 1);
        // the program would be gone now; the test ends the element as a logout does
        ne.getConnectionManager().connectionStatusChanged(
                new ConnectionStatusEvent(ne.getTid(), NEConnectionStatus.LOGGED_IN, NEConnectionStatus.NETWORK_OK));
        // After the LOGGED_IN to NETWORK_OK event the element is expected to leave NeMng within 20
        // seconds.
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);
        ProgramHarness.reset();
    }
}
