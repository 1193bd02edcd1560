/*
 * Tests the per-port L2CP dialogs for the LACP MAC: ports selects that MAC's row on the L2CP MAC
 * list and opens its ports dialog, and configureFirstPort selects the first of its two ports and
 * opens the configure dialog over it. Dialog actions and OK are queued with invokeLater so the
 * test thread stays free to find new dialogs and messages. Results are read with tl1Until or from
 * the harness's list of completed commands. Dialogs are closed after each test.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.L2CPMAC;
import com.taldaTia.mlenum.L2CPProtocol;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.config.L2CPMACListModel;
import com.taldaTia.pcgui.view.ConfigView;

/** L2CP handling per port, for the reserved MAC of LACP (01-80-C2-00-00-02). */
public class L2CPJobTest {

    /**
     * Runs Screens.closeDialogs after every test, whether it passed or failed.
     */
    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /** The ports dialog of the LACP MAC. */
    private static ControlDialog ports() throws Exception {
        ConfigView view = Screens.open(L2CPMACListModel.class);
        EntityTable macs = Screens.field(view, "table");
        DynamicButton ports = Screens.field(view, "viewPortsButton");
        // The row search and the button refresh run together on the EDT.
        ProgramHarness.onEdt(() -> {
            for (int i = 0; i < macs.getRowCount(); i++) {
                L2CPMAC mac = (L2CPMAC) macs.getEntityTableData().getEntityAt(i);
                // A row must match both the MAC text and the LACP protocol; with no match nothing
                // is selected, and with several the last match stays selected.
                if (mac.getMACAddress().toString().equals("01-80-C2-00-00-02") && mac.getProtocol() == L2CPProtocol.LACP) {
                    macs.getSelectionModel().setSelectionInterval(i, i);
                }
            }
            // The view-ports button is refreshed so it follows the new selection before it is
            // clicked.
            ports.refresh();
        });
        return Screens.click(ports);
    }

    /** The ports dialog of the LACP MAC with its first port selected, and the configure dialog over it. */
    private static L2CPPortConfigDialogContent configureFirstPort() throws Exception {
        ControlDialog d = ports();
        L2CPPortDialogContent p = (L2CPPortDialogContent) Screens.content(d);
        // The ports table fills asynchronously; the test relies on exactly two rows, the first
        // being ETH-1.
        ProgramHarness.waitFor(() -> p.table.getRowCount() == 2, 10000);
        assertEquals(2, p.table.getRowCount());
        ProgramHarness.onEdt(() -> p.table.getSelectionModel().setSelectionInterval(0, 0));
        Action configure = Screens.field(p, "ConfigureAction");
        // The configure action opens a dialog, so it is queued rather than run through onEdt, and
        // Screens.dialogOver(d) then finds the dialog opened over the ports dialog.
        SwingUtilities.invokeLater(() -> configure.actionPerformed(new ActionEvent(p, 0, "")));
        return (L2CPPortConfigDialogContent) Screens.content(Screens.dialogOver(d));
    }

    private static void ok(L2CPPortConfigDialogContent c) {
        // OK is queued for the same reason, so the caller can read the result or the error message
        // afterwards.
        SwingUtilities.invokeLater(() -> c.performOKAction(new ActionEvent(c, 0, "")));
    }

    @Test
    public void transparentToAnotherPort() throws Exception {
        L2CPPortConfigDialogContent c = configureFirstPort();
        ProgramHarness.onEdt(Screens.<javax.swing.AbstractButton>field(c, "radioButtonTrans")::doClick);
        // Egress index 0 is the port that must come back as EGRPORT=ETH-4.
        ProgramHarness.onEdt(() -> Screens.<javax.swing.JComboBox<?>>field(c, "egPortComboBox").setSelectedIndex(0));
        ok(c);
        // tl1Until repeats RTRV-L2CP for ETH-1 and the LACP MAC until the response contains
        // HANDLER=TRANSP.
        String r = Screens.tl1Until("RTRV-L2CP::ETH-1:::0180C2000002", "HANDLER=TRANSP");
        assertTrue(r, r.contains("HANDLER=TRANSP,EGRPORT=ETH-4"));
    }

    @Test
    public void initAllPorts() throws Exception {
        L2CPPortDialogContent p = (L2CPPortDialogContent) Screens.content(ports());
        Action init = Screens.field(p, "InitAllAction");
        SwingUtilities.invokeLater(() -> init.actionPerformed(new ActionEvent(p, 0, "")));
        // The completed command list is polled until an INIT-L2CP command for ALL ports is in it.
        java.util.List<String> done = ProgramHarness.standIn().getCompleted();
        ProgramHarness.waitFor(() -> done.stream().anyMatch(c -> c.startsWith("INIT-L2CP::ALL:")), 20000);
        assertTrue(done.stream().anyMatch(c -> c.startsWith("INIT-L2CP::ALL:")));
    }

    /** A port that tunnels by MAC to ETH-4 with VID 100 has no tag: tunnelling by tag to ETH-4, VID 100 is no clash. */
    @Test
    public void portWithoutTagIsNoTagClash() throws Exception {
        // ETH-1 first tunnels by MAC to ETH-4 with VID 100 and no tag, so the new tag tunnel to
        // ETH-4 with VID 100 has nothing to clash with.
        ProgramHarness.tl1("ED-L2CP::ETH-1:::0180C2000002:HANDLER=TUNNELBYMAC,EGRPORT=ETH-4,MACOUT=0020D6000001,VIDOUT=100");
        L2CPPortConfigDialogContent c = configureFirstPort();
        ProgramHarness.onEdt(() -> {
            Screens.<javax.swing.AbstractButton>field(c, "radioButtonTAGTunnel").doClick();
            Screens.<javax.swing.JComboBox<?>>field(c, "egPortComboBox").setSelectedIndex(0);
            // Tag 8100 with VID 100, the same VID as the MAC tunnel set above.
            Screens.<javax.swing.JTextField>field(c, "textFieldTag").setText("8100");
            Screens.<javax.swing.JTextField>field(c, "tagVlanIDTextField").setText("100");
        });
        ok(c);
        String r = Screens.tl1Until("RTRV-L2CP::ETH-1:::0180C2000002", "HANDLER=TUNNELBYTAG");
        // ETH-1 is set back to DISCARD with its egress, MAC, tag and VID emptied before the
        // assert, so a failed assert leaves no tunnel behind.
        ProgramHarness.tl1("ED-L2CP::ETH-1:::0180C2000002:HANDLER=DISCARD,EGRPORT=,MACOUT=,TAGOUT=,VIDOUT=0");
        assertTrue(r, r.contains("HANDLER=TUNNELBYTAG"));
    }

    @Test
    public void tagTunnelNeedsATag() throws Exception {
        L2CPPortConfigDialogContent c = configureFirstPort();
        ProgramHarness.onEdt(() -> {
            Screens.<javax.swing.AbstractButton>field(c, "radioButtonTAGTunnel").doClick();
        });
        ProgramHarness.onEdt(() -> {
            Screens.<javax.swing.JComboBox<?>>field(c, "egPortComboBox").setSelectedIndex(0);
        });
        // OK is pressed with the tag tunnel and an egress port chosen but no tag entered, which
        // must bring up the TagMissed message.
        ok(c);
        assertEquals(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagMissed"),
                Screens.message());
    }
}
