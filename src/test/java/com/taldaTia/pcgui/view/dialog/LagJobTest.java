/*
 * Tests LAG dialogs opened from a LAG screen through onLag: configure fills the enabled box and
 * balance of the LAG dialog and returns it unsubmitted, and each test submits it with okAndWait or
 * pressOk. Results are checked with RTRV-LAG, and the port details dialog of LAG-1 is sorted by
 * each column and saved to an HTML file. LAG-1 has ports ETH-2 and ETH-3, which is why it cannot
 * be disabled. The harness is reset once after all tests.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;

/** Manage LAGs: enable one with its balance, disable it again; a LAG with ports stays. */
public class LagJobTest {

    /**
     * Runs once after every test of the class, resetting the harness state the tests changed.
     */
    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset();
    }

    /** Opens the configuration of LAG-index, sets the enabled box and (if not null) the balance, presses OK. */
    private static Window configure(int index, boolean enabled, BalanceType balance) throws Exception {
        Window dialog = onLag(index, "LAGDialogContent");
        // The enabled box sits on the outer multiple-entities content, while the balance combo is
        // on its inner content.
        MultipleEntitiesDialogContent outer = Screens.find(dialog, MultipleEntitiesDialogContent.class);
        MultiValueCheckBox box = Screens.field(outer, "mc_enabled");
        DialogComboBox combo = Screens.field(outer.getInnerContent(), "comboboxBalance");
        ProgramHarness.onEdt(() -> {
            // The box takes a Boolean.
            box.setSelected(Boolean.valueOf(enabled));
            // A null balance leaves the combo's current selection.
            if (balance != null) {
                combo.setSelectedItem(balance);
            }
        });
        // The dialog is returned unsubmitted so the caller can choose between okAndWait and
        // pressOk.
        return dialog;
    }

    @Test
    public void enablesALagAndDisablesItAgain() throws Exception {
        Screens.okAndWait(configure(2, true, BalanceType.BYMACDST));
        String lag2 = ProgramHarness.tl1("RTRV-LAG::LAG-2");
        // Enabling LAG-2 must complete and report BALANCE=BYMACDST.
        assertTrue(lag2, lag2.contains("COMPLD") && lag2.contains("BALANCE=BYMACDST"));
        Screens.okAndWait(configure(2, false, null));
        String disabled = ProgramHarness.tl1("RTRV-LAG::LAG-2");
        // Once disabled, the retrieval still completes but has no line starting with LAG-2.
        assertTrue(disabled, disabled.contains("COMPLD") && !disabled.contains("LAG-2:"));
    }

    @Test
    public void aLagWithPortsCannotBeDisabled() throws Exception {
        Window dialog = configure(1, false, null);
        try {
            Screens.pressOk(dialog);
            // The refusal comes as a message that answer(true) dismisses, returning its text,
            // which must be the port-assigned message.
            assertEquals(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.PortAssignetToLAG"), Screens.answer(true));
        } finally {
            // The LAG dialog stays open after the refusal, so it is disposed on the EDT in every
            // case.
            ProgramHarness.onEdt(dialog::dispose);
        }
        // LAG-1 must still list its ports ETH-2 and ETH-3.
        assertTrue(ProgramHarness.tl1("RTRV-LAG::LAG-1").contains("PORTS=ETH-2&ETH-3"));
    }

    @Test
    public void portDetailsSortByEveryColumn() throws Exception {
        Window dialog = onLag(1, "ETHListDetailsDialogContent");
        ETHListDetailsDialogContent details = Screens.content(dialog, ETHListDetailsDialogContent.class);
        try {
            // More than one row, so sorting has rows to reorder.
            assertTrue(details.table.getEntityTableData().getEntityCount() > 1);
            // a click on a heading sorts by it; the rows are Ethernet ports
            ProgramHarness.onEdt(() -> {
                for (int i = 0; i < details.table.getColumnCount(); i++) {
                    // Sorts by each column in turn, from index 0 to the last.
                    details.table.setSoringColumn(i);
                }
            });
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    @Test
    public void portDetailsSaveToAFile() throws Exception {
        Window dialog = onLag(1, "ETHListDetailsDialogContent");
        ETHListDetailsDialogContent details = Screens.content(dialog, ETHListDetailsDialogContent.class);
        // A temporary HTML file, removed when the JVM exits, receives the saved details.
        File target = File.createTempFile("ports", ".html");
        target.deleteOnExit();
        try {
            // The first action opens a file chooser, so it is queued with a null event and the
            // chooser is then found from this thread.
            SwingUtilities.invokeLater(() -> details.getActions()[0].actionPerformed(null));
            JFileChooser chooser = Screens.find(JFileChooser.class);
            ProgramHarness.onEdt(() -> {
                chooser.setSelectedFile(target);
                chooser.approveSelection();
            });
            // Runs an empty task through onEdt so the checks come after the work already queued on
            // the EDT, including the save.
            ProgramHarness.onEdt(() -> { });
            // No message must have been shown.
            assertNull(Screens.messageText());
            String html = new String(Files.readAllBytes(target.toPath()));
            // The saved page must name both ports of LAG-1.
            assertTrue(html, html.contains("ETH-2") && html.contains("ETH-3"));
        } finally {
            Screens.closeDialogs();
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    /** Opens the LAG-index screen and clicks its button of that dialog. */
    private static Window onLag(int index, String button) throws Exception {
        // The LAG screen is opened by the aid of that LAG's object, and the button is found by the
        // name of the dialog it opens.
        ConfigView view = Screens.open(Screens.metaLightNE().getLAG(index).getAid());
        return Screens.click(Screens.button(view, button));
    }
}
