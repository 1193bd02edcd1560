/*
 * Runs a group add-user over two logged-in elements, the harness's and a second one started at
 * HOST2, then logs both out from the NE list dialog. The add dialog opens when the controller gets
 * an ActionEvent from a MultiJMenuItem. The dialog is filled on the event thread and submitted
 * through OK_ACTION, and users then asks each element directly over TL1 until both list the new
 * user. The NE list opens with a do:NEListControlDialog command; both rows are selected and Logout
 * clicked, and NeMng is polled until neither element is registered.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.actelis.utils.groupOperations.MultiJMenuItem;
import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.ProgramHarness;
import com.actelis.pcgui.view.NEListControlDialog;
import com.actelis.tl1.TL1TCPInterface;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Controller;
import com.taldaTia.pcgui.VersionNetworkElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import nestandin.NeStandIn;

import org.junit.Test;

/** The NE list and a group operation (add a user) on two elements. */
public class GroupJobTest {

    /** The second element's loopback address: the harness's with 100 added to its third number. */
    private static final String HOST2 = secondHost(ProgramHarness.HOST.split("\\."));

    private static String secondHost(String[] parts) {
        return parts[0] + "." + parts[1] + "." + (Integer.parseInt(parts[2]) + 100) + "." + parts[3];
    }

    /**
     * Depth-first walk that adds every descendant of the given type to found and returns that same
     * list. The container c itself is not tested, only its children and their children.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Sends the login, tagged 1, and the user retrieval, tagged 2, in one write, then reads until
     * the reply tagged 2 is complete. The 10000 socket timeout makes a silent element throw
     * instead of hanging.
     */
    private static String users(String host) throws Exception {
        try (java.net.Socket s = new java.net.Socket(host, TL1TCPInterface.DEFAULT_PORT)) {
            s.setSoTimeout(10000);
            s.getOutputStream().write("ACT-USER::admin:1::admin1;RTRV-USER-SECU:::2;".getBytes());
            StringBuilder text = new StringBuilder();
            // The pattern is matched against the whole text after each character. Reading stops
            // once an M line with tag 2 has been followed by the closing semicolon, or when the
            // socket closes.
            for (int c; !text.toString().matches("(?s).*M\\s+2 .*;") && (c = s.getInputStream().read()) != -1;) {
                text.append((char) c);
            }
            return text.toString();
        }
    }

    @Test(timeout = 240000)
    public void addUserRunsOnBothSelectedElementsAndTheListLogsThemOut() throws Exception {
        // Starts from a clean harness. The finally block resets again, so the second session does
        // not carry into other tests.
        ProgramHarness.reset();
        try (NeStandIn second = NeStandIn.start(HOST2, TL1TCPInterface.DEFAULT_PORT)) {
            NetworkElement one = ProgramHarness.loggedIn();
            NetworkElement two = ProgramHarness.login(new ConnectionParameters(HOST2, true, "admin", "admin1"));
            assertTrue(two.isLoggedIn());
            JTree tree = CommonTopFrameStarter.getInstance().getTopFrame().getLinksTreePanel().getTree();
            // Selects every tree row from 1 to the last, so both elements are in the selection.
            ProgramHarness.onEdt(() -> tree.setSelectionInterval(1, tree.getRowCount() - 1));

            Controller controller = (Controller) ((VersionNetworkElement) two.getVerNetworkElement()).getIController();
            MultiJMenuItem item = new MultiJMenuItem("Add user", "pcgui.view.dialog.AddUserDialogContent");
            // Queued because the action opens a dialog, which SessionJobTest.window then waits for
            // from this thread.
            SwingUtilities.invokeLater(() -> controller.actionPerformed(
                    new ActionEvent(item, 0, item.getActionCommand())));
            ControlDialog dialog = com.taldaTia.pcgui.SessionJobTest.window(ControlDialog.class);
            AddUserDialogContent content = find(dialog.getContentPane(), AddUserDialogContent.class, new ArrayList<>()).get(0);
            ProgramHarness.onEdt(() -> {
                // isSingleSelection being false shows that the dialog opened for several elements
                // rather than one.
                assertFalse(content.isSingleSelection());
                content.tf_User.setText("groupuser");
                content.pf_Password.setText("group123");
                content.pf_PasswordConfirmation.setText("group123");
                content.cb_AccessPrivilege.setSelectedItem(UserPrivilege.RW);
            });
            SwingUtilities.invokeLater(() -> dialog.OK_ACTION.actionPerformed(null));
            // An error from either socket counts as not done. Polling stops once both replies
            // contain the name.
            ProgramHarness.waitFor(() -> {
                try {
                    return users(ProgramHarness.HOST).contains("groupuser") && users(HOST2).contains("groupuser");
                } catch (Exception exc) {
                    return false;
                }
            }, 30000);
            // These checks match the escaped, quoted name, so a longer name that only contains it
            // would not pass.
            assertTrue(users(ProgramHarness.HOST).contains("\\\"groupuser\\\""));
            assertTrue(users(HOST2).contains("\\\"groupuser\\\""));

            SwingUtilities.invokeLater(() -> controller.actionPerformed(
                    new ActionEvent(item, 0, "do:NEListControlDialog")));
            NEListControlDialog list = com.taldaTia.pcgui.SessionJobTest.window(NEListControlDialog.class);
            JTable table = find(list.getContentPane(), JTable.class, new ArrayList<>()).get(0);
            List<String> listed = new ArrayList<>();
            ProgramHarness.onEdt(() -> {
                // Each row is recorded as its key and the status in column 3. The rows of the two
                // elements join the selection before Logout is clicked in the same event-thread
                // task.
                for (int row = 0; row < table.getRowCount(); row++) {
                    listed.add(table.getValueAt(row, 0) + " " + table.getValueAt(row, 3));
                    if (table.getValueAt(row, 0).equals(one.getKey()) || table.getValueAt(row, 0).equals(two.getKey())) {
                        table.addRowSelectionInterval(row, row);
                    }
                }
                for (AbstractButton b : find(list.getContentPane(), AbstractButton.class, new ArrayList<>())) {
                    if (b.getText().equals(com.actelis.pcgui.GlobalResources.getLocalString("NEListControlDialog.Logout"))) {
                        b.doClick();
                    }
                }
            });
            String loggedIn = com.actelis.pcgui.GlobalResources.getLocalString("NEConnectionStatus.LOGGED_IN");
            // Both elements must have been listed as logged in before the logout.
            assertTrue(listed.toString(), listed.contains(one.getKey() + " " + loggedIn) && listed.contains(two.getKey() + " " + loggedIn));
            // Logout completes later. NeMng returning null for both keys means both sessions are
            // gone.
            ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(one.getKey()) == null && NeMng.getInstance().getNe(two.getKey()) == null, 20000);
            assertEquals(null, NeMng.getInstance().getNe(one.getKey()));
            assertEquals(null, NeMng.getInstance().getNe(two.getKey()));
            ProgramHarness.onEdt(list::dispose);
        } finally {
            ProgramHarness.reset();
        }
    }
}
