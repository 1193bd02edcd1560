/*
 * Checks the dynamic forwarding table dialog opened from the bridge screen. It covers listing all
 * MACs, deleting the learned entries, and refusing a single-MAC search that has no address.
 * closeDialogs after each test closes whatever is left open, and reset after the class brings back
 * the deleted entries.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.BridgeModel;

/**
 * The MAC forwarding database of the Bridge screen. The element (ML1300, 5.10) has the
 * dynamic table with VLANs; static entries (SupportItem.STATIC_FWD_DB: ML100 2.0) and duplicate
 * MACs (DUPLICATE_MAC_ADDR: x300 3.00 fix release) are offered on other versions only.
 */
public class ForwardDBJobTest {

    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset(); // the learned entries are deleted
    }

    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    private static BridgeDynamicDialogContent openDynamic() throws Exception {
        // Returns only the content, cast to the dynamic dialog type. Tests reach its window later
        // with Screens.of.
        ControlDialog d = Screens.click(Screens.field(Screens.open(BridgeModel.class), "buttonViewDynamic"));
        return (BridgeDynamicDialogContent) Screens.content(d);
    }

    @Test
    public void dynamicTableHoldsOnlyLearnedEntriesAndDeletesThem() throws Exception {
        BridgeDynamicDialogContent c = openDynamic();
        // Selecting all MACs and clicking view starts the retrieval. The table fills later, so the
        // entity count is polled.
        ProgramHarness.onEdt(() -> c.ch_allMac.setSelected(true));
        ProgramHarness.onEdt(c.b_view::doClick);
        ProgramHarness.waitFor(() -> c.table.getEntityTableData().getEntityCount() > 0, 10000);
        // The table is read on the event thread. Exactly one learned entry is expected, on HSL-1
        // in VLAN 200.
        ProgramHarness.onEdt(() -> {
            assertEquals(1, c.table.getEntityTableData().getEntityCount());
            ForwardDB.ForwardEntry e = (ForwardDB.ForwardEntry) c.table.getEntityTableData().getEntityAt(0);
            assertEquals("00-20-D6-AA-00-02", e.getMACAddress().toString());
            assertEquals("HSL-1", e.getPort().toString());
            assertEquals(Integer.valueOf(200), e.getVID());
        });
        // Delete all: the learned entries go (DLT-FRWDB DYNAMIC), the static one stays
        Screens.press(Screens.button(Screens.of(c), GlobalResources.getLocalString("BridgeDynamicDialogContent.DeleteAll")));
        // After delete all, the table must be empty. The retrieval must still list the first MAC
        // but no longer the learned one.
        ProgramHarness.waitFor(() -> c.table.getEntityTableData().getEntityCount() == 0, 10000);
        String r = ProgramHarness.tl1("RTRV-FRWDB");
        assertTrue(r, r.contains("00-20-D6-AA-00-01") && !r.contains("00-20-D6-AA-00-02"));
        Screens.close(c);
    }

    @Test
    public void singleMacSearchNeedsAnAddress() throws Exception {
        BridgeDynamicDialogContent c = openDynamic();
        ProgramHarness.onEdt(() -> c.ch_singleMac.setSelected(true));
        // The click is queued, so this thread stays free for Screens.message to read the error the
        // click raises.
        javax.swing.SwingUtilities.invokeLater(c.b_view::doClick);
        assertEquals(GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.MissingMac"), Screens.message());
        Screens.close(c);
    }
}
