/*
 * Exercises the detected-CPE list view against the element the harness connects to. Most tests
 * first call selected(): it resets the screens, logs in, opens the list, waits for its rows and
 * selects the HSL-2 unit. The test then presses one of the view's buttons. configure() and
 * restart() hold the shared steps for the IP and restart dialogs, and button() waits until a
 * button is enabled before it is pressed. Results are checked by reading the element over TL1, or
 * through completed(), which looks for a command prefix among the commands the harness recorded as
 * completed.
 */
package com.taldaTia.pcgui.detectedCpes.view;

import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.LoginDialog;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPEsListModel;

/** Detected CPEs: configure a remote IP, restart, commit or cancel software, log in. */
public class DetectedCPEsJobTest {

    /** The detected-CPE screen with the unit behind HSL-2 (RT_B, 127.0.0.12) selected; fresh data. */
    private static DetectedCPEsListView selected() throws Exception {
        Screens.fresh();
        ProgramHarness.loggedIn();
        DetectedCPEsListView view = (DetectedCPEsListView) Screens.open(DetectedCPEsListModel.class);
        JTable table = Screens.field(view, "table");
        // Waits up to 20 s for more than one row, so the list has loaded before the row is looked
        // up by HSL-2.
        ProgramHarness.waitFor(() -> table.getRowCount() > 1, 20000);
        Screens.settle();
        Screens.selectRow(view, "table", "HSL-2");
        return view;
    }

    private static AbstractButton button(DetectedCPEsListView view, String name) throws Exception {
        AbstractButton b = Screens.field(view, name);
        // Polls for up to 10 s, since pressing a disabled button would do nothing.
        ProgramHarness.waitFor(b::isEnabled, 10000);
        return b;
    }

    /** Opens the selected unit's IP configuration, enters the address and presses OK. */
    private static DetectedCPEConfigureDialogContent configure(String ip) throws Exception {
        Screens.press(button(selected(), "bConfigureIP"));
        DetectedCPEConfigureDialogContent c = Screens.find(DetectedCPEConfigureDialogContent.class);
        // The field is looked up and filled inside the event-thread task. OK is then pressed on
        // the window that holds the content.
        ProgramHarness.onEdt(() -> ((JTextField) Screens.field(c, "dialogTextFieldIpAddress")).setText(ip));
        Screens.pressOk(Screens.of(c));
        // Returns the content so a caller can still read messages for it or close it after OK.
        return c;
    }

    @Test
    public void configureTheRemoteIpThroughTheCo() throws Exception {
        configure("127.0.0.21");
        Screens.answer(true); // HSL-2 is not in the CO's management VLAN: the unit may not be reached
        // the address, bridge mode, then (3 s later) the management VLAN, each addressed to the unit's TID
        ProgramHarness.waitFor(() -> completed("ED-VLAN-MGMT:PEER-2"), 20000);
        assertTrue(tl1("RTRV-COMM-PEER::HSL-2"), tl1("RTRV-COMM-PEER::HSL-2").contains("HSL-2:DOT1Q,100,127.0.0.21,127.0.0.254"));
        assertTrue(completed("ED-VLAN-MGMT:PEER-2"));
    }

    /** Restarts the selected unit from its restart dialog, or there cancels its invoked software. */
    private static void restart(boolean cancelSoftware) throws Exception {
        Screens.press(button(selected(), "bRestart"));
        DetectedCPERebootDialogContent c = Screens.find(DetectedCPERebootDialogContent.class);
        if (cancelSoftware) {
            // The radio button is clicked only for the cancel case; otherwise the dialog's initial
            // choice is sent.
            ProgramHarness.onEdt(() -> ((JRadioButton) Screens.field(c, "enumRadioCancelSoftware")).doClick());
        }
        Screens.pressOk(Screens.of(c));
        // Answers yes to the question shown after OK.
        Screens.answer(true);
    }

    @Test
    public void restartThroughTheCo() throws Exception {
        restart(false);
        ProgramHarness.waitFor(() -> completed("INIT-SYS:PEER-2"), 20000);
        assertTrue(completed("INIT-SYS:PEER-2"));
    }

    @Test
    public void commitTheInvokedSoftwareThroughTheCo() throws Exception {
        Screens.press(button(selected(), "bCommitSoftware"));
        // The commit shows in the peer line read over TL1 as COMMITED, polled for up to 20 s.
        ProgramHarness.waitFor(() -> tl1("RTRV-COMM-PEER::HSL-2").contains(",COMMITED,"), 20000);
        assertTrue(tl1("RTRV-COMM-PEER::HSL-2").contains(",COMMITED,"));
    }

    @Test
    public void cancelTheInvokedSoftwareThroughTheCo() throws Exception {
        restart(true);
        // Waits for the peer's state to read OK, then requires that CANC-SW completed and INIT-SYS
        // did not, so cancelling did not also restart the unit.
        ProgramHarness.waitFor(() -> tl1("RTRV-COMM-PEER::HSL-2").contains(",OK,"), 20000);
        assertTrue(completed("CANC-SW:PEER-2") && !completed("INIT-SYS:PEER-2"));
    }

    @Test
    public void loginOpensTheLoginDialogForTheUnitsAddress() throws Exception {
        Screens.press(button(selected(), "bLogin"));
        LoginDialog login = LoginDialog.getInstance();
        ProgramHarness.waitFor(() -> login.isShowing() && "127.0.0.12".equals(login.tcpaddr_field.getSelectedItem()), 10000);
        assertEquals("127.0.0.12", login.tcpaddr_field.getSelectedItem());
    }

    @Test
    public void onlyUnitsBehindAnHslThatIsUpAreListed() throws Exception {
        DetectedCPEsListView view = selected();
        JTable table = Screens.field(view, "table");
        // Both units are listed at the start, one behind each HSL.
        assertEquals(2, table.getRowCount());
        // while HSL-1 calibrates it is not UP: its unit (RT_A) leaves the list
        tl1("INIT-HSL::HSL-1");
        // Waits up to 7 s both for the model to see HSL-1 as not up and for the table to drop to
        // one row.
        ProgramHarness.waitFor(() -> !view.getModel().getMetaLightNE().getHSL(1).isUp() && table.getRowCount() == 1, 7000);
        assertFalse(view.getModel().getMetaLightNE().getHSL(1).isUp());
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void aBadAddressIsRefusedAndNothingSent() throws Exception {
        DetectedCPEConfigureDialogContent c = configure("127.0.0");
        // The three-part address fails the format check. The expected text is the localized
        // template filled with the entered address.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                "127.0.0"), Screens.message());
        Screens.close(c);
        // No ED-COMM reached the element, so the refusal came before anything was sent.
        assertFalse(completed("ED-COMM:PEER-2"));
    }

    private static boolean completed(String prefix) {
        try {
            // True if any completed command starts with the prefix. A checked exception is
            // rethrown unchecked, so the method can be used inside waitFor lambdas.
            return ProgramHarness.standIn().getCompleted().stream().anyMatch(c -> c.startsWith(prefix));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
