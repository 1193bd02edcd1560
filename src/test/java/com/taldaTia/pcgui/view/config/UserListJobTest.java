/*
 * Drives the user list screen through the Screens helpers and checks each action on the element
 * with TL1 commands, sent through tl1 or over a raw socket. Adding a user goes through addUser,
 * which fills the add dialog, presses OK and returns the dialog's error text, or null when it is
 * accepted. Lock, delete and logout go through confirmed, which queues the button click so this
 * thread can answer the confirmation. Lock and delete then poll RTRV-USER-SECU through rtrv until
 * the element shows the change, with a 20000 timeout.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.HOST;
import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.actelis.tl1.TL1TCPInterface;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.UserListModel;
import com.taldaTia.pcgui.view.dialog.AddUserDialogContent;
import com.taldaTia.pcgui.view.dialog.UserListConfigDialogContent;

public class UserListJobTest {

    /**
     * Every helper and test gets the view from the UserListModel and UserListView pair through
     * this call.
     */
    private static UserListView view() throws Exception {
        return Screens.open(UserListModel.class, UserListView.class);
    }

    /**
     * Returns null when the dialog accepts the input, or else the error text that Screens.ok
     * reports. The dialog is disposed in both cases.
     */
    private static String addUser(String user) throws Exception {
        ControlDialog d = Screens.click(Screens.field(view(), "b_add"));
        AddUserDialogContent c = Screens.content(d, AddUserDialogContent.class);
        JTextField name = Screens.field(c, "tf_User");
        JTextField pass = Screens.field(c, "pf_Password");
        JTextField again = Screens.field(c, "pf_PasswordConfirmation");
        // The fields are set on the event thread. Password and confirmation get the same value, so
        // only the user name can make the dialog refuse.
        onEdt(() -> {
            name.setText(user);
            pass.setText("tech123");
            again.setText("tech123");
        });
        Screens.choose(Screens.field(c, "cb_AccessPrivilege"), "RW");
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    /** Selects the user and runs a button that asks only for confirmation. */
    private static void confirmed(String user, String button) throws Exception {
        UserListView view = view();
        Screens.select(Screens.field(view, "table"), user);
        // The click is queued with invokeLater rather than run through onEdt, because it opens a
        // confirmation that this thread must then answer with Screens.answer(true).
        SwingUtilities.invokeLater(((javax.swing.AbstractButton) Screens.field(view, button))::doClick);
        Screens.answer(true);
    }

    @Test
    public void addUser() throws Exception {
        assertNull(addUser("tech"));
        String user = tl1("RTRV-USER-SECU::tech");
        // The reply escapes quotes, so the literal matches the quoted name followed by CRAFT and
        // the RW privilege chosen in the dialog.
        assertTrue(user, user.contains("tech\\\":CRAFT,RW:"));
    }

    @Test
    public void duplicateUserRefused() throws Exception {
        // oper already exists on the element, so the dialog must refuse it with the localized
        // message, formatted with that name.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.UserAlreadyExists"), "oper"),
                addUser("oper"));
    }

    @Test
    public void lockThenDeleteUser() throws Exception {
        confirmed("olduser", "b_lock");
        // The lock lands after the confirmation, so the test polls until the element reports it
        // before it goes on to delete.
        waitFor(() -> rtrv("olduser").contains("UASTATUS=LOCKED"), 20000);
        assertTrue(rtrv("olduser").contains("UASTATUS=LOCKED"));
        confirmed("olduser", "b_delete");
        // Deletion counts as done once the quoted name is gone from the reply. The final check
        // also requires COMPLD, so an error reply cannot pass as an absent user.
        waitFor(() -> !rtrv("olduser").contains("olduser\\\""), 20000);
        assertTrue(rtrv("olduser"), rtrv("olduser").contains("COMPLD") && !rtrv("olduser").contains("olduser\\\""));
    }

    @Test
    public void cancelSession() throws Exception {
        // Opens a separate TL1 session logged in as oper, so the logout button has a live session
        // to cancel.
        try (Socket oper = new Socket(HOST, TL1TCPInterface.DEFAULT_PORT)) {
            oper.getOutputStream().write("ACT-USER::oper:7::oper1;".getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = oper.getInputStream();
            // Waits for the login reply, then skips what has arrived, so later reads see only what
            // follows the logout.
            Thread.sleep(1000);
            in.skip(in.available());
            confirmed("oper", "b_logout");
            // The loop ends only when the element closes the socket. If that does not happen
            // within the timeout, read throws and the test fails.
            oper.setSoTimeout(20000);
            while (in.read() != -1) {
                // the session ends when the element cancels it
            }
        }
    }

    @Test
    public void flipLongerThanAgingRefused() throws Exception {
        // Flip must not exceed aging. Flip 30 with aging 20 is refused; raising aging to 60 lets
        // the same dialog pass, and the element then stores PAGE=60,PFLIP=30.
        ControlDialog d = Screens.click(Screens.field(view(), "b_config"));
        UserListConfigDialogContent c = Screens.content(d, UserListConfigDialogContent.class);
        JTextField aging = Screens.field(c, "v_reqChange");
        JTextField flip = Screens.field(c, "v_allowedChange");
        onEdt(() -> {
            aging.setText("20");
            flip.setText("30");
        });
        assertEquals(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.FlipingBiggerThanAging"), Screens.ok(d));
        onEdt(() -> aging.setText("60"));
        assertNull(Screens.ok(d));
        assertTrue(tl1("RTRV-DFLT-SECU").contains("PAGE=60,PFLIP=30"));
    }

    /**
     * Wraps the checked exception so the call fits inside the waitFor lambdas.
     */
    private static String rtrv(String user) {
        try {
            return tl1("RTRV-USER-SECU::" + user);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
