/*
 * Exercises the equipment screens of a connected element. The tests list equipment and inventory,
 * restart a card, refuse a backplane restart, take a modem out of service and back, and enable or
 * disable a card. Helpers select a table row by aid and press buttons without blocking the test
 * thread. They also poll the completed-command list from standIn() for a command prefix, pressing
 * OK on any message dialog that appears meanwhile. Results are checked in that list and by
 * querying the NE over TL1, and dialogs left open are closed after each test.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.standIn;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.model.config.SDUModel;
import com.taldaTia.pcgui.view.dialog.InventoryListDialogContent;

/** Equipment screens, card restart, taking an entity out of service. */
public class EquipmentJobTest {

    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /** Opens the equipment list and selects the row of the card aid, as a user's click does. */
    static EQPTListView select(String aid) throws Exception {
        EQPTListView view = (EQPTListView) SystemJobTest.open(EQPTListModel.class);
        EntityTable table = Screens.field(view, "table");
        waitFor(() -> table.getRowCount() > 0, 20000);
        // A one-element array lets the event-thread lambda report back, since a captured local
        // must be effectively final.
        boolean[] found = new boolean[1];
        onEdt(() -> {
            // Selects each row in turn until the selected entity's aid matches; the loop stops on
            // the match, so that row stays selected for the caller.
            for (int i = 0; i < table.getRowCount() && !found[0]; i++) {
                table.setRowSelectionInterval(i, i);
                found[0] = aid.equals(String.valueOf(((AgentEntity) table.getSelectedEntities()[0]).getAid()));
            }
        });
        assertTrue("no row " + aid, found[0]);
        return view;
    }

    private static boolean sent(String prefix) throws Exception {
        // A prefix match, so INIT-EQPT::MLU-1 would also match any completed command whose text
        // continues past that prefix.
        return standIn().getCompleted().stream().anyMatch(c -> c.startsWith(prefix));
    }

    @Test
    public void viewEquipmentAndInventory() throws Exception {
        EQPTListView view = (EQPTListView) SystemJobTest.open(EQPTListModel.class);
        EntityTable table = Screens.field(view, "table");
        waitFor(() -> table.getRowCount() >= 7, 20000);
        assertTrue(table.getRowCount() >= 7);
        ControlDialog d = Screens.click(Screens.field(view, "b_inventory"));
        // The inventory JTable sits inside the dialog's InventoryListDialogContent; every cell is
        // joined with | so one contains check covers all rows and columns.
        JTable inventory = Screens.content(Screens.content(d, InventoryListDialogContent.class), JTable.class);
        waitFor(() -> inventory.getRowCount() > 0, 20000);
        StringBuilder cells = new StringBuilder();
        for (int r = 0; r < inventory.getRowCount(); r++)
            for (int c = 0; c < inventory.getColumnCount(); c++)
                cells.append(inventory.getValueAt(r, c)).append('|');
        assertTrue(cells.toString(), cells.toString().contains("M320000201"));
        // this model protects no SDU: the SDU screen does not offer the protection switch
        SDUView sdu = (SDUView) SystemJobTest.open(SDUModel.class);
        assertEquals(1, Screens.<DynamicButton>field(sdu, "b_protSwitch").getSupportType());
        assertTrue(SystemJobTest.open(CardModel.class) instanceof CardView);
    }

    /** Presses the button; these dialogs run at once (the model lets them skip), after any warning. */
    private static void press(Object view, String button) throws Exception {
        AbstractButton b = Screens.field(view, button);
        // Posted without waiting, so a warning the click raises does not block; awaitSent confirms
        // it.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits until the command has reached the NE, confirming (OK) any warning shown meanwhile. */
    private static void awaitSent(String prefix) throws Exception {
        // Polls every half second for up to 20 seconds; each pass clicks OK on every showing
        // MessageDialog so a warning cannot hold the command back.
        long end = System.currentTimeMillis() + 20000;
        while (!sent(prefix) && System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof com.taldaTia.pcgui.MessageDialog)
                    SwingUtilities.invokeLater(Screens.<AbstractButton>field(w, "b_OK")::doClick);
            Thread.sleep(500);
        }
        // The completed list is the failure message if the command never arrived.
        assertTrue(standIn().getCompleted().toString(), sent(prefix));
    }

    @Test
    public void restartCard() throws Exception {
        // select returns the list with MLU-1 selected, so the restart button acts on that card and
        // INIT-EQPT::MLU-1 must reach the NE.
        press(select("MLU-1"), "b_restart");
        awaitSent("INIT-EQPT::MLU-1");
    }

    @Test
    public void backplaneCannotRestart() throws Exception {
        AbstractButton restart = Screens.field(select("BPL"), "b_restart");
        // For the backplane the button's action command is a showerror command naming the
        // WrongCard key, so clicking shows that message and no INIT-EQPT is sent.
        assertEquals("showerror:EQPTList.ErrorMsg.Restart.WrongCard", restart.getActionCommand());
        SwingUtilities.invokeLater(restart::doClick);
        String msg = Screens.message();
        assertTrue(msg, msg.contains(GlobalResources.getLocalString("EQPTList.ErrorMsg.Restart.WrongCard")));
        assertTrue(!sent("INIT-EQPT::BPL"));
    }

    @Test
    public void modemOutOfServiceAndBack() throws Exception {
        MLPView view = (MLPView) SystemJobTest.open(MLPModel.class);
        // The one button toggles the modem: the first press must send RMV-MLP and leave it OOS-MT,
        // and the test waits for the tree status to read Maintenance before pressing again to send
        // RST-MLP and find it IS.
        String aid = view.getModel().getAid().toString();
        press(view, "buttonRemoveRestore");
        awaitSent("RMV-MLP::" + aid);
        assertTrue(tl1("RTRV-MLP::" + aid).contains("OOS-MT"));
        waitFor(() -> view.getModel().getTreeStatus() == AgentEntityStatus.Maintenance, 20000);
        press(view, "buttonRemoveRestore");
        awaitSent("RST-MLP::" + aid);
        assertTrue(tl1("RTRV-MLP::" + aid).contains(":IS"));
    }

    @Test
    public void provisionCard() throws Exception {
        ControlDialog d = Screens.click(Screens.field(select("MLU-3"), "b_config"));
        // Clicking mc_enabled toggles the card's enabled box; for MLU-3 the resulting ENT-EQPT is
        // checked as soon as OK returns, without polling.
        AbstractButton enabled = Screens.field(Screens.content(d, MultipleEntitiesDialogContent.class), "mc_enabled");
        onEdt(enabled::doClick);
        assertNull(Screens.ok(d));
        assertTrue(standIn().getCompleted().toString(), sent("ENT-EQPT::MLU-3"));
        assertTrue(tl1("RTRV-EQPT::MLU-3").contains("COMPLD"));
    }

    @Test
    public void disablingACardWithModemsWarnsFirst() throws Exception {
        ControlDialog d = Screens.click(Screens.field(select("MLU-1"), "b_config"));
        AbstractButton enabled = Screens.field(Screens.content(d, MultipleEntitiesDialogContent.class), "mc_enabled");
        onEdt(enabled::doClick);
        // okPressed is posted so the test thread stays free to decline the warning with
        // answer(false); the dialog must still be showing and no DLT-EQPT or DLT-MLP sent.
        SwingUtilities.invokeLater(d::okPressed);
        Screens.answer(false);
        Thread.sleep(1000);
        assertTrue(d.isShowing());
        assertTrue(!sent("DLT-EQPT::MLU-1") && !sent("DLT-MLP"));
        // Closes the dialog through its CANCEL_ACTION with a null event.
        onEdt(() -> d.CANCEL_ACTION.actionPerformed(null));
    }
}
