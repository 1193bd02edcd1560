/*
 * Tests the unit card and the PFU port view on a data set that has a power feed unit, loaded
 * before the class and reset after it. openPfu searches the children of the equipment list's tree
 * node for a card holding a PFU, navigates there and returns that card view. pressUntil then
 * drives the port-view table, retrying a button until a line's last fault shows the expected
 * value. Leftover dialogs are closed after each test.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.standIn;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.PFU;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.model.config.ML50Model;
import com.taldaTia.pcgui.view.dialog.PfuPortViewDialogContent;

/** On a one-card unit with a power feed unit (the stand-in's data set ml64.txt): the unit's card, the PFU's lines. */
public class PfuJobTest {

    @BeforeClass
    public static void unitWithPfu() throws Exception {
        ProgramHarness.data("stubs/nestandin/ml64.txt");
    }

    @AfterClass
    public static void backToNeTxt() throws Exception {
        ProgramHarness.data(null);
    }

    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /** Selects the tree node of the PFU (a card node under the equipment list) and returns its view. */
    private static CardView openPfu() throws Exception {
        VersionNetworkElement ver = Screens.element();
        // The equipment list is opened first, and the PFU's node is looked up among the children
        // of that list's node for the attached element.
        SystemJobTest.open(EQPTListModel.class);
        ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        Enumeration<?> nodes = ((PairModel) ver.getPairModel()).getTreeModel()
                .getConfigScreenModel(ver.getPairModel().getAttached(), EQPTListModel.class).children();
        while (nodes.hasMoreElements()) {
            Object node = nodes.nextElement();
            // A node matches only if it is a CardModel whose card is a PFU, and the first match is
            // used.
            if (node instanceof CardModel && ((CardModel) node).getCard() instanceof PFU) {
                // Navigation runs on the EDT, and the test then waits up to 20 s for the panel to
                // show a CardView.
                onEdt(() -> ver.getTopFrame().navigate((CardModel) node));
                waitFor(() -> panel.getCurrentConfigView() instanceof CardView, 20000);
                return (CardView) panel.getCurrentConfigView();
            }
        }
        // Reached only when no child matches, which fails the test with a clear reason.
        throw new AssertionError("no PFU node");
    }

    /** The last fault the port view shows for the line. */
    private static String lastFault(EntityTable table, String line) {
        // Scans the rows for one whose column 0 equals the line name and returns its column 2 as
        // text, or null when no row matches.
        for (int r = 0; r < table.getRowCount(); r++)
            if (line.equals(String.valueOf(table.getValueAt(r, 0))))
                return String.valueOf(table.getValueAt(r, 2));
        return null;
    }

    /** Presses the port view's button (Refresh or Reset) until it shows the line's last fault (a first load may be cut short). */
    private static void pressUntil(ControlDialog d, String button, EntityTable table, String line, String fault) throws Exception {
        AbstractButton b = Screens.button(d, GlobalResources.getLocalString("PfuPortViewDialogContent.Button." + button));
        // Makes at most five presses, each followed by a wait of up to 5 s, and stops early once
        // the fault matches; the final assert fails if none of them succeeded.
        for (int i = 0; i < 5 && !fault.equals(lastFault(table, line)); i++) {
            SwingUtilities.invokeLater(b::doClick);
            waitFor(() -> fault.equals(lastFault(table, line)), 5000);
        }
        assertEquals(fault, lastFault(table, line));
    }

    @Test
    public void unitCardAndPfuLines() throws Exception {
        ML50View unit = (ML50View) SystemJobTest.open(ML50Model.class);
        assertEquals("U640000601", Screens.<JLabel>field(unit, "v_serial").getText());
        ControlDialog d = Screens.click(Screens.field(openPfu(), "b_lineView"));
        EntityTable table = Screens.field(Screens.content(d, PfuPortViewDialogContent.class), "table");
        // Refresh is pressed until PFU-1-7 shows OVC, and the table must then hold 8 rows, one per
        // line.
        pressUntil(d, "Refresh", table, "PFU-1-7", "OVC");
        assertEquals(8, table.getRowCount());
        // Reset must bring the last fault to NONE, which is checked in three ways: the table, an
        // INIT-FLT-PFU command for PFU-1 in the completed log, and a read of PFU-1-7's port.
        pressUntil(d, "Reset", table, "PFU-1-7", "NONE");
        assertTrue(standIn().getCompleted().stream().anyMatch(c -> c.startsWith("INIT-FLT-PFU::PFU-1:")));
        assertTrue(tl1("RTRV-PFU-PORT::PFU-1-7").contains("LASTFLT=NONE"));
    }

    @Test
    public void unitCardCannotBeConfigured() throws Exception {
        AbstractButton config = Screens.field(EquipmentJobTest.select("ML60"), "b_config");
        // The button's action command is showerror: followed by the resource key, so pressing it
        // shows that error instead of opening a configuration dialog.
        assertEquals("showerror:EQPTList.ErrorMsg.Config.WrongCardMLxx", config.getActionCommand());
        SwingUtilities.invokeLater(config::doClick);
        String msg = Screens.message();
        assertTrue(msg, msg.contains(GlobalResources.getLocalString("EQPTList.ErrorMsg.Config.WrongCardMLxx")));
        // No command matching ENT-, ED- or DLT-EQPT may have reached the element.
        assertTrue(standIn().getCompleted().stream().noneMatch(c -> c.matches("(ENT|ED|DLT)-EQPT.*")));
    }
}
