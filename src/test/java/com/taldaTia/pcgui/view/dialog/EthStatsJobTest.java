/*
 * Opens port screens and statistics dialogs for Ethernet and HSL ports, then checks the counters
 * and their clearing through TL1 retrievals and through the commands the element records as
 * completed. Methods run in name order, so wholeElementClearedOnlyAfterTheWarning, which clears
 * every port, runs after the tests that read per-port counters. reset after the class restores the
 * counters.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.EthernetPortListModel;
import com.taldaTia.pcgui.view.ConfigView;

/** Ethernet and HSL statistics of a port, clearing them, clearing all of them; restarting a port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // clearing the whole element last
public class EthStatsJobTest {

    @AfterClass
    public static void restoreCounters() throws Exception {
        ProgramHarness.reset();
    }

    @Test
    public void restartsAPort() throws Exception {
        ConfigView view = Screens.open(Screens.metaLightNE().getEthernetPort(1).getAid());
        Screens.press(Screens.field(view, "buttonRestart"));
        // restarted scans the completed commands for an INIT-ETH on ETH-1, and waitFor polls until
        // one appears.
        ProgramHarness.waitFor(() -> restarted(), 20000);
        assertTrue(restarted());
        // Waits for the progress window to close before checking that no message is showing. The
        // message text is the assertion label, so a failure reports it.
        ProgramHarness.waitFor(() -> !Screens.processWindowShowing(), 20000);
        // the port is read again afterwards; a denied retrieval shows an error
        assertFalse(Screens.messageShowing() ? Screens.messageText() : "", Screens.messageShowing());
    }

    /**
     * Any exception while reading the completed list counts as not restarted yet, so polling
     * continues.
     */
    private static boolean restarted() {
        try {
            return ProgramHarness.standIn().getCompleted().stream().anyMatch(c -> c.startsWith("INIT-ETH::ETH-1:"));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void showsAndClearsThePortCounters() throws Exception {
        ConfigView view = Screens.open(Screens.metaLightNE().getEthernetPort(4).getAid());
        Window dialog = Screens.click(Screens.button(view, "ETHStatsDialogContent"));
        try {
            ETHStatsDialogContent content = Screens.content(dialog, ETHStatsDialogContent.class);
            JLabel[][] values = Screens.field(content, "values");
            // Only the digits are compared, so separators or units in the label do not affect the
            // check.
            assertEquals("5002", values[0][0].getText().replaceAll("\\D", "")); // Rx frames of ETH-4
            Screens.pressOk(dialog); // the dialog stays open to show the cleared counters
            Screens.answer(true);
            // The label updates later, so the test polls until the first counter reads 0, then
            // confirms that the element reports RXFRAMES=0.
            ProgramHarness.waitFor(() -> "0".equals(values[0][0].getText()), 20000);
            assertEquals("0", values[0][0].getText());
            assertTrue(ProgramHarness.tl1("RTRV-STATS-ETH::ETH-4").contains("RXFRAMES=0,"));
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    @Test
    public void showsTheHslCounters() throws Exception {
        ConfigView view = Screens.open(Screens.metaLightNE().getHSLPort(1).getAid());
        Window dialog = Screens.click(Screens.button(view, "ETHStatsDialogContent"));
        try {
            ETHStatsDialogContent content = Screens.content(dialog, ETHStatsDialogContent.class);
            JLabel[][] values = Screens.field(content, "values");
            assertEquals("81000", values[0][0].getText().replaceAll("\\D", "")); // Rx frames of HSL-1
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    @Test
    public void wholeElementClearedOnlyAfterTheWarning() throws Exception {
        ConfigView view = Screens.open(EthernetPortListModel.class);
        Screens.press(Screens.button(view, "ClearETHStatsDialogContent"));
        // Declining must send nothing: ETH-1 still reports its earlier count.
        Screens.answer(false);
        assertTrue(ProgramHarness.tl1("RTRV-STATS-ETH::ETH-1").contains("RXFRAMES=120345"));
        Screens.press(Screens.button(view, "ClearETHStatsDialogContent"));
        Screens.answer(true);
        // Retrieval errors while polling count as not cleared yet.
        ProgramHarness.waitFor(() -> {
            try {
                return ProgramHarness.tl1("RTRV-STATS-ETH::ETH-1").contains("RXFRAMES=0,");
            } catch (Exception e) {
                return false;
            }
        }, 20000);
        assertTrue(ProgramHarness.tl1("RTRV-STATS-ETH::ETH-1").contains("RXFRAMES=0,"));
    }
}
