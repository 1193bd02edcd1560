/*
 * Drives the VLAN configuration screen through the test harness: each test opens the screen, fills
 * an add, edit or delete dialog on the Swing event thread, presses OK and then checks the device's
 * replies to TL1 retrieve commands. The tests run in name order, so the delete-all test comes
 * last, after the out-of-range test. State left by one test is seen by the later ones: VLANs 400
 * and 500 to 502 are added, VLAN 300 is deleted and the management VLAN moves from 100 to 150.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * The VLANs screen of the bridge. Set management VLAN is offered on ML100 2.0 only
 * (VLAN_MODE_UREST); the management VLAN is edited through AddVLANDialogContent:EDIT.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // deleting all last
public class VLANJobTest {

    /**
     * Runs once, after the whole class, because the tests leave the device's VLAN table changed.
     */
    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset();
    }

    /**
     * Runs after each test, so a dialog left open by a failing assertion does not stay in front of
     * the next test.
     */
    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /**
     * Opens the VLAN screen, clicks its addButton and returns the dialog's content; the caller
     * fills it and presses OK.
     */
    private static AddVLANDialogContent add() throws Exception {
        ConfigView view = Screens.open(VLANModel.class);
        return (AddVLANDialogContent) Screens.content(Screens.click(Screens.field(view, "addButton")));
    }

    @Test
    public void addOneAndARange() throws Exception {
        // the table shows VLAN 300's EVC and none for a VLAN without one (the device sends E= empty)
        ConfigView view = Screens.open(VLANModel.class);
        com.taldaTia.pcgui.comp.EntityTable table = Screens.field(view, "table");
        // Waits up to 10 s for more than two rows, so the device's VLANs have loaded before the
        // cells are read.
        ProgramHarness.waitFor(() -> table.getRowCount() > 2, 10000);
        String cells = Screens.tables(view);
        // A VLAN whose device reply has an empty E= must show an empty cell, not the bare "EVC-"
        // prefix.
        assertTrue(cells, cells.contains("|EVC-1|") && !cells.contains("|EVC-|"));

        AddVLANDialogContent c = add();
        ProgramHarness.onEdt(() -> {
            c.textFieldVid.setText("400");
            c.textFieldName.setText("video");
            // The arrays are zero-based: port box 3 and HSL box 0 show up in the reply as P=4&7.
            c.checkboxPort[3].setSelected(true);
            c.checkboxHsl[0].setSelected(true);
        });
        Screens.pressOk(Screens.of(c));
        String r = Screens.tl1Until("RTRV-VLAN::400", "P=4&7");
        // The reply entry starts with the quoted VID, so "\"400:" checks that the VLAN itself
        // exists and not only the text 400.
        assertTrue(r, r.contains("\"400:") && r.contains("P=4&7") && r.contains("video"));

        AddVLANDialogContent range = add();
        ProgramHarness.onEdt(() -> {
            // Range mode creates one VLAN per VID from start to end inclusive, here 500, 501 and
            // 502.
            range.radioButtonRangeVid.setSelected(true);
            range.textFieldStartVid.setText("500");
            range.textFieldEndVid.setText("502");
            range.checkboxPort[3].setSelected(true);
            range.checkboxHsl[0].setSelected(true);
        });
        Screens.pressOk(Screens.of(range));
        // Retrieves several entries starting at VID 500. Waiting for 502 means the whole range has
        // arrived.
        r = Screens.tl1Until("RTRV-VLAN-MA::500:::COUNT=5", "\"502:");
        assertTrue(r, r.contains("\"500:") && r.contains("\"501:") && r.contains("\"502:"));
    }

    /** Selects the VLAN's row and opens the dialog of the button named. */
    private static com.taldaTia.pcgui.view.DialogContent onVlan(int vid, String button) throws Exception {
        ConfigView view = Screens.open(VLANModel.class);
        com.taldaTia.pcgui.comp.EntityTable table = Screens.field(view, "table");
        com.taldaTia.pcgui.comp.DynamicButton b = Screens.field(view, button);
        // The wait for rows comes before the search, since the entity list is empty until the
        // device answers.
        ProgramHarness.waitFor(() -> table.getRowCount() > 2, 10000);
        ProgramHarness.onEdt(() -> {
            // Selects the row whose VLAN has the given VID. If no row matches, nothing is selected
            // and the wait below runs out after 5 s.
            for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++) {
                if (((com.taldaTia.metalight.VLAN) table.getEntityTableData().getEntityAt(i)).getVID() == vid) {
                    table.getSelectionModel().setSelectionInterval(i, i);
                }
            }
        });
        // Waits for the button to become enabled after the selection before it is clicked.
        ProgramHarness.waitFor(b::isEnabled, 5000);
        return Screens.content(Screens.click(b));
    }

    @Test
    public void deleteOne() throws Exception {
        Screens.pressOk(Screens.of(onVlan(300, "deleteButton")));
        // The confirmation must carry the localized warning, formatted with the VID being deleted.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"), 300),
                Screens.confirm());
        // Polls for up to 20 s until VLAN 300 is gone from the retrieve reply.
        ProgramHarness.waitFor(() -> !ProgramHarness.tl1("RTRV-VLAN::300").contains("\"300:"), 20000);
        String r = ProgramHarness.tl1("RTRV-VLAN::300");
        // COMPLD is also required, so a failed command, whose reply also lacks the entry, does not
        // pass.
        assertTrue(r, r.contains("COMPLD") && !r.contains("\"300:"));
    }

    @Test
    public void editTrafficAndManagementVlans() throws Exception {
        // The edit button opens the same dialog class as add, so the cast holds.
        AddVLANDialogContent c = (AddVLANDialogContent) onVlan(200, "editButton");
        ProgramHarness.onEdt(() -> {
            c.textFieldName.setText("data2");
            c.checkboxPort[3].setSelected(true);
        });
        Screens.pressOk(Screens.of(c));
        String r = Screens.tl1Until("RTRV-VLAN::200", "data2");
        // Port 4 is added to the ports VLAN 200 already had, giving P=1&4&7&8.
        assertTrue(r, r.contains("data2") && r.contains("P=1&4&7&8"));

        // the management VLAN moves to another VID (ED-VLAN-MGMT)
        AddVLANDialogContent m = (AddVLANDialogContent) onVlan(100, "editButton");
        ProgramHarness.onEdt(() -> {
            // Changing the VID of management VLAN 100 to 150 moves the management VLAN instead of
            // creating a new one.
            m.textFieldVid.setText("150");
            m.textFieldName.setText("mgmt2");
        });
        Screens.pressOk(Screens.of(m));
        r = Screens.tl1Until("RTRV-VLAN::150", "mgmt2");
        // T=MGMT shows that the management type followed the VLAN to its new VID.
        assertTrue(r, r.contains("mgmt2") && r.contains("T=MGMT"));
        r = ProgramHarness.tl1("RTRV-VLAN::100");
        // The old VID 100 must no longer be listed.
        assertTrue(r, r.contains("COMPLD") && !r.contains("\"100:"));
    }

    @Test
    public void managementVidInUseIsRefused() throws Exception {
        // The management VID is read from the program's model rather than assumed. An earlier test
        // in name order has moved it from 100 to 150.
        int mgmt = Screens.metaLightNE().getVLANSet().getMGMTVLAN().getVID();
        AddVLANDialogContent m = (AddVLANDialogContent) onVlan(mgmt, "editButton");
        // VID 200 already exists from the setup and the edit test, so this change must be refused.
        ProgramHarness.onEdt(() -> m.textFieldVid.setText("200"));
        Screens.pressOk(Screens.of(m));
        assertEquals(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists"), Screens.message());
        // The refused dialog stays open, so it is closed here by hand.
        assertTrue("the dialog stays open, nothing is sent", Screens.of(m).isShowing());
        Screens.close(m);
    }

    @Test
    public void wholeTableDeletedButTheManagementVlan() throws Exception {
        ConfigView view = Screens.open(VLANModel.class);
        com.taldaTia.pcgui.comp.DynamicButton all = Screens.field(view, "deleteAllButton");
        ProgramHarness.waitFor(all::isEnabled, 10000);
        Screens.press(all);
        assertEquals(GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg"), Screens.confirm());
        // Waits up to 15 s until the model counts a single VLAN.
        ProgramHarness.waitFor(() -> ((VLANModel) view.getModel()).getVLANsCount() == 1, 15000);
        // A retrieve from VID 1 with COUNT=4094 covers the whole VID range. Only the management
        // entry may remain, with no traffic (T=TRFC) VLAN.
        String r = ProgramHarness.tl1("RTRV-VLAN-MA::1:::COUNT=4094");
        assertTrue(r, r.contains("T=MGMT") && !r.contains("T=TRFC"));
    }

    @Test
    public void vidOutOfRangeIsRefused() throws Exception {
        AddVLANDialogContent c = add();
        ProgramHarness.onEdt(() -> {
            // 4095 lies one above the highest VID allowed, 4094, which is the number formatted
            // into the expected error.
            c.textFieldVid.setText("4095");
            c.checkboxPort[3].setSelected(true);
        });
        Screens.pressOk(Screens.of(c));
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), 4094),
                Screens.message());
        Screens.close(c);
    }
}
