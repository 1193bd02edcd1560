/*
 * Runs the modem loopback tests against a different element data set, which is loaded once before
 * the class and cleared after it so other test classes get the default data again. operate is the
 * shared first step: it takes MLP-1-1 into maintenance, operates a far-end loopback from the view,
 * and waits until both the element and the button caption report it active. tearDown then closes
 * dialogs, releases the loopback and restores the modem after every test, whether or not the test
 * passed.
 */
package com.taldaTia.pcgui.view.config;

import static com.taldaTia.pcgui.Screens.*;
import static org.junit.Assert.*;

import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.dialog.MLPOperateLoopbackDialogContant;

/** On an ML6x (the stand-in's ml64.txt; the ML1300 has no modem loopback): loopback and its statistics. */
public class MlpLoopbackJobTest {

    @BeforeClass
    public static void ml64() throws Exception {
        ProgramHarness.data("stubs/nestandin/ml64.txt");
    }

    @AfterClass
    public static void backToNeTxt() throws Exception {
        ProgramHarness.data(null);
    }

    @After
    public void tearDown() throws Exception {
        closeDialogs();
        // Both commands are sent unconditionally, so a test that failed midway still leaves
        // MLP-1-1 with no loopback and in service for the next test.
        ProgramHarness.tl1("RLS-LPBK::MLP-1-1");
        ProgramHarness.tl1("RST-MLP::MLP-1-1");
    }

    /** Puts MLP-1-1 in maintenance and operates a far-end loopback (OPR-LPBK) from the view; returns the view. */
    private static MLPView operate() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        AbstractButton b = field(view, "buttonLoopback");
        // Waits up to 15 s for the button to be disabled before asserting it, so the
        // out-of-maintenance check does not depend on how fast the view loads.
        ProgramHarness.waitFor(() -> !b.isEnabled(), 15000);
        assertFalse("off out of maintenance", b.isEnabled());
        ProgramHarness.tl1("RMV-MLP::MLP-1-1");
        ProgramHarness.waitFor(b::isEnabled, 15000);
        SwingUtilities.invokeLater(b::doClick);
        MLPOperateLoopbackDialogContant d = waitForDialog(MLPOperateLoopbackDialogContant.class);
        shot("loopback");
        // The dialog's defaults are accepted; the read-back must show the loopback active at the
        // far end in direction TWD_STU_C.
        SwingUtilities.invokeLater(((AbstractButton) field(d, "buttonOK"))::doClick);
        String lpbk = tl1Until("RTRV-LPBK::MLP-1-1", "MDM_LPBK_ACTIVE");
        assertTrue(lpbk, lpbk.contains("MLP-1-1,STATE=MDM_LPBK_ACTIVE,LOCATION=FEND,DIRECTION=TWD_STU_C"));
        String release = GlobalResources.getLocalString("MLPView.ReleaseLoopback");
        // The same button switching to the release caption shows that the view picked up the
        // active loopback.
        ProgramHarness.waitFor(() -> release.equals(b.getText()), 15000);
        assertEquals(release, b.getText());
        return view;
    }

    /** A loopback is operated, its statistics shown and cleared (INIT-STATS-LPBK), then it is released (RLS-LPBK). */
    @Test
    public void loopbackAndStatistics() throws Exception {
        MLPView view = operate();
        ControlDialog d = click((AbstractButton) field(view, "buttonStatisticsLoopback"));
        JLabel ber = field(content(d), "labelBerValue");
        // Before clearing, the BER label shows 2.5E-7 as read from the element data.
        assertEquals("2.5E-7", ber.getText());
        shot("lpbkstats");
        // OK on the statistics dialog asks before clearing; confirm() answers that prompt and
        // returns its text, which must name MLP-1-1.
        SwingUtilities.invokeLater(() -> d.OK_ACTION.actionPerformed(null));
        assertEquals(MessageFormat.format(GlobalResources.getLocalString(
                "MLPLoopbackStatisticsDialogContent.ClearServiceStats.WarnMSG"), "MLP-1-1"), com.taldaTia.pcgui.Screens.confirm());
        String stats = tl1Until("RTRV-STATS-LPBK::MLP-1-1", "STATS=0.0");
        assertTrue(stats, stats.contains("MLP-1-1:STATS=0.0"));
        // After the clear, the label refreshes to 0.0 within 15 s.
        ProgramHarness.waitFor(() -> "0.0".equals(ber.getText()), 15000);
        assertEquals("0.0", ber.getText());
        close(d);

        AbstractButton b = field(view, "buttonLoopback");
        // Clicking the same button again now releases the loopback, and its caption returns to the
        // operate text.
        SwingUtilities.invokeLater(b::doClick);
        String lpbk = tl1Until("RTRV-LPBK::MLP-1-1", "MDM_LPBK_INACTIVE");
        assertTrue(lpbk, lpbk.contains("STATE=MDM_LPBK_INACTIVE"));
        String operate = GlobalResources.getLocalString("MLPView.OperateLoopback");
        ProgramHarness.waitFor(() -> operate.equals(b.getText()), 15000);
        assertEquals(operate, b.getText());
    }

    /** The statistics of a loopback that has ended meanwhile are refused with a message and not read. */
    @Test
    public void statisticsOfAnEndedLoopback() throws Exception {
        MLPView view = operate();
        ControlDialog d = click((AbstractButton) field(view, "buttonStatisticsLoopback"));
        // The loopback is released directly on the element behind the open dialog, and the test
        // waits for the model to see it inactive before refreshing.
        ProgramHarness.tl1("RLS-LPBK::MLP-1-1");
        MLPModel model = (MLPModel) view.getModel();
        ProgramHarness.waitFor(() -> model.getLoopbackState() == LpbkStatus.MDM_LPBK_INACTIVE, 15000);
        // Counts the RTRV-STATS-LPBK commands completed so far; an unchanged count after Refresh
        // proves that the dialog refused without reading.
        long reads = ProgramHarness.standIn().getCompleted().stream().filter(c -> c.startsWith("RTRV-STATS-LPBK")).count();
        SwingUtilities.invokeLater(() -> d.REFRESH_ACTION.actionPerformed(null));
        String msg = String.valueOf(message());
        assertTrue(msg, msg.contains(MessageFormat.format(
                GlobalResources.getLocalString("MLPLoopbackStatisticsDialogContent.WarnMSG.LoopbackNotActive"), "MLP-1-1")));
        assertEquals(reads, ProgramHarness.standIn().getCompleted().stream().filter(c -> c.startsWith("RTRV-STATS-LPBK")).count());
    }
}
