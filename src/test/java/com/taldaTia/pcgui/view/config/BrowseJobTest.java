/*
 * Exercises the top frame's menus on a connected element. The tests switch the tree between its
 * two orders, refresh the screen and then the whole element, and watch a change made directly on
 * the NE reach an open screen. The menu helper finds an item by action command and clicks it
 * without blocking the test thread. firstNode waits for the tree to fill and returns its first
 * child, so a test can tell which order is shown. The tree-order test changes the persisted
 * treeview property, then restores it, saves it and resets the program in finally, so later tests
 * see the saved order.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.Test;

import com.actelis.mlenum.BoolYN;
import com.actelis.pcgui.ProgramHarness;
import com.actelis.pcgui.TopFrame;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.util.Persistency;

/** Browse the tree in both orders, refresh the screen and the element, follow the NE's changes. */
public class BrowseJobTest {

    /** Clicks the menu item whose action command is command, as a user does. */
    static JMenuItem menu(String command) throws Exception {
        VersionNetworkElement ver = Screens.element();
        // Scans each item of each top-frame menu; JMenuBar.getMenu gives null for a component that
        // is not a JMenu and JMenu.getItem gives null for a separator, hence both null guards.
        for (int i = 0; i < ver.getTopFrame().getMenu().getMenuCount(); i++) {
            JMenu m = ver.getTopFrame().getMenu().getMenu(i);
            for (int j = 0; m != null && j < m.getItemCount(); j++) {
                JMenuItem item = m.getItem(j);
                if (item != null && command.equals(item.getActionCommand())) {
                    // The click is posted to the event thread and not waited for, so the test
                    // thread is not held while the action runs; the one-second sleep lets it take
                    // effect before the caller checks.
                    javax.swing.SwingUtilities.invokeLater(item::doClick);
                    Thread.sleep(1000);
                    return item;
                }
            }
        }
        // Reached only when no item in any menu carries the command.
        throw new AssertionError("no menu item " + command);
    }

    private static Object firstNode() throws Exception {
        javax.swing.tree.TreeModel tree = ((PairModel) Screens.element().getPairModel()).getTreeModel();
        // After a reset the tree fills later, so this waits up to 30 seconds for the root to get a
        // child before taking the first one.
        waitFor(() -> tree.getChildCount(tree.getRoot()) > 0, 30000);
        return tree.getChild(tree.getRoot(), 0);
    }

    @Test
    public void treeOrderTogglesAndApplies() throws Exception {
        // Null when the property was never stored; finally treats null as true when restoring it.
        Boolean saved = Persistency.getBooleanProperty("treeview");
        try {
            Persistency.setProperty("treeview", true);
            // The reset rebuilds the tree from the property just set; with treeview true the first
            // node must be the SystemModel.
            ProgramHarness.reset();
            assertTrue(firstNode() instanceof SystemModel);
            // Toggling do:logicaltree must store false, leave the item selected and enable the
            // logical tab.
            JMenuItem item = menu("do:logicaltree");
            assertEquals(Boolean.FALSE, Persistency.getBooleanProperty("treeview"));
            assertTrue(item.isSelected());
            JTabbedPane tabs = Screens.field(com.actelis.pcgui.GlobalResources.getTopFrame(), "tabs");
            assertTrue(tabs.isEnabledAt(TopFrame.LOGICAL_TAB));
            // With treeview false the rebuilt tree starts with EQPTListModel; toggling once more
            // stores true and disables the logical tab again.
            ProgramHarness.reset();
            assertTrue(firstNode() instanceof EQPTListModel);
            menu("do:logicaltree");
            assertEquals(Boolean.TRUE, Persistency.getBooleanProperty("treeview"));
            assertFalse(tabs.isEnabledAt(TopFrame.LOGICAL_TAB));
        } finally {
            Persistency.setProperty("treeview", saved == null || saved);
            // Saved and reset so the restored order is in force for the tests that follow.
            Persistency.save();
            ProgramHarness.reset();
        }
    }

    @Test
    public void refreshScreenReadsTheNe() throws Exception {
        SystemView view = (SystemView) SystemJobTest.open(SystemModel.class);
        SystemModel model = (SystemModel) view.getModel();
        Date before = model.getSysDate();
        // The pause means a date strictly after before can only come from a fresh read of the NE.
        Thread.sleep(1500);
        menu("do:refreshscreen");
        waitFor(() -> model.getSysDate().after(before), 20000);
        assertTrue(model.getSysDate().after(before));
        Thread.sleep(1500);
        Date screen = model.getSysDate();
        // do:refresh refreshes the whole element; it is given 30 seconds rather than the 20 used
        // for the screen refresh.
        menu("do:refresh");
        waitFor(() -> model.getSysDate().after(screen), 30000);
        assertTrue(model.getSysDate().after(screen));
    }

    @Test
    public void autonomousChangeUpdatesTheOpenScreen() throws Exception {
        SystemView view = (SystemView) SystemJobTest.open(SystemModel.class);
        SystemModel model = (SystemModel) view.getModel();
        // Auto-provisioning must start off; finally turns it off again on the NE even if a check
        // fails.
        assertSame(BoolYN.NO, model.getMLUAutoProv());
        try {
            // The change is made over TL1, not through the GUI, so the open model can only learn
            // of it from the NE.
            assertTrue(tl1("ED-SYS:::::AUTOPROV=Y").contains("COMPLD"));
            waitFor(() -> model.getMLUAutoProv() == BoolYN.YES, 20000);
            assertSame(BoolYN.YES, model.getMLUAutoProv());
            String auto = com.taldaTia.pcgui.GlobalResources.getLocalString("SystemConfigDialogContent.AutoProv.Auto");
            // The label may update after the model, so this waits up to 5 seconds for the
            // localized Auto text.
            waitFor(() -> auto.equals(view.v_MLUAutoProv.getText()), 5000);
            assertEquals(auto, view.v_MLUAutoProv.getText());
        } finally {
            tl1("ED-SYS:::::AUTOPROV=N");
        }
    }
}
