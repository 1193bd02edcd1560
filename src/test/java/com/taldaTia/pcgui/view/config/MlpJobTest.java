/*
 * Exercises the modem (MLP) screens end to end. Each test opens a view through Screens, works its
 * buttons and dialogs, then polls the element with tl1Until until the expected change appears and
 * asserts on that reply. Dialogs that a click opens from invokeLater are picked up by
 * waitForDialog, and shot records a screenshot at each key point. Maintenance-only actions share
 * operateAndRelease, which takes MLP-1-1 out of service and restores it in a finally block.
 * tearDown closes any dialog a test leaves open, so the next test starts with none left over.
 */
package com.taldaTia.pcgui.view.config;

import static com.taldaTia.pcgui.Screens.*;
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;
import com.taldaTia.pcgui.view.dialog.PMViewFilterDialog;
import com.taldaTia.pcgui.view.dialog.PMViewThresholdFilterDialog;

/** Modem configuration, diagnostics and performance monitoring. */
public class MlpJobTest {

    @After
    public void tearDown() throws Exception {
        closeDialogs();
    }

    /** A modem's circuit id is edited (ED-MLP); a threshold out of range is refused. */
    @Test
    public void configureModem() throws Exception {
        MLPListView view = (MLPListView) open(MLPListModel.class);
        selectRow(view, "table", 0);
        ControlDialog d = click((AbstractButton) field(view, "b_edconf"));
        // The edit dialog wraps the per-modem form in a MultipleEntitiesDialogContent, and the
        // named text fields live in its inner content.
        DialogContent c = ((MultipleEntitiesDialogContent) content(d)).getInnerContent();
        shot("config");
        type(c, "tf_circuitID", "A-1x");
        // An empty attenuation threshold makes the first OK fail with the localized threshold
        // error read through message(); the field is then set to 40 and OK pressed again on the
        // same dialog.
        type(c, "tf_attThreshold", "");
        okAndWait(d);
        assertEquals(GlobalResources.getLocalString("MLPConfigDialogContent.Error.AttenuationThreshold"), message());
        type(c, "tf_attThreshold", "40");
        okAndWait(d);
        // RTRV-MLP is repeated until the reply contains the new circuit id, which the reply shows
        // inside escaped quotes, hence the backslashes in the expected text.
        String mlp = tl1Until("RTRV-MLP::MLP-1-1", "A-1x");
        assertTrue(mlp, mlp.contains("CKTID=\\\"A-1x\\\""));
    }

    /** A modem's PM registers are shown and reset (INIT-REG-MLP). */
    @Test
    public void performanceMonitoring() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        AbstractButton pmview = field(view, "b_pmview");
        // The click is queued with invokeLater so the test thread stays free to wait for the
        // filter dialog it opens.
        javax.swing.SwingUtilities.invokeLater(pmview::doClick);
        PMViewFilterDialog filter = waitForDialog(PMViewFilterDialog.class);
        AbstractButton filterOk = field(filter, "okButton");
        javax.swing.SwingUtilities.invokeLater(filterOk::doClick);
        ControlDialog d = waitForDialog(ControlDialog.class);
        shot("pmview");
        // The dialog's table text is passed as the message, so a failure shows what was displayed.
        assertTrue(tables(d), tables(d).contains("7"));
        close(d);
        d = click((AbstractButton) field(view, "b_pminit"));
        okAndWait(d);
        // After the register reset, RTRV-PM is polled until the ESL register reads 0.
        String pm = tl1Until("RTRV-PM::MLP-1-1", "ESL,0,");
        assertTrue(pm, pm.contains("ESL,0,"));
    }

    /** A tone is injected on a modem in maintenance and released (OPR/RLS-TONE-MLP); out of maintenance the button is off. */
    @Test
    public void toneInjection() throws Exception {
        // Tone injection is the shared maintenance sequence, with secondary state TONE and the
        // tone-release caption key.
        operateAndRelease("b_tone", "TONE", "MLPView.Tone.Release", "tone");
    }

    /** Puts MLP-1-1 in maintenance, operates the view's button (the SST becomes sst) and releases it; out of maintenance it is off. */
    private static void operateAndRelease(String button, String sst, String releaseText, String shotName) throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        AbstractButton b = field(view, button);
        // Before RMV-MLP the button must already be disabled, which covers the out-of-maintenance
        // half of the check.
        assertFalse("off out of maintenance", b.isEnabled());
        // RMV-MLP puts the modem in maintenance, which the replies show as OOS-MT; the finally
        // block sends RST-MLP even if an assertion fails, so later tests find the modem in
        // service.
        ProgramHarness.tl1("RMV-MLP::MLP-1-1");
        try {
            // Waits up to 15 s for the view to see the new state and enable the button.
            ProgramHarness.waitFor(b::isEnabled, 15000);
            SwingUtilities.invokeLater(b::doClick);
            String mlp = tl1Until("RTRV-MLP::MLP-1-1", "OOS-MT," + sst);
            assertTrue(mlp, mlp.contains("OOS-MT," + sst));
            // Once the action is operated, the same button takes the release caption; waiting for
            // it shows the view has picked up the new state before the second click releases it.
            ProgramHarness.waitFor(() -> GlobalResources.getLocalString(releaseText).equals(b.getText()), 15000);
            shot(shotName);
            SwingUtilities.invokeLater(b::doClick);
            // Releasing leaves the modem in maintenance with secondary state ACT.
            mlp = tl1Until("RTRV-MLP::MLP-1-1", "OOS-MT,ACT");
            assertTrue(mlp, mlp.contains("OOS-MT,ACT"));
        } finally {
            ProgramHarness.tl1("RST-MLP::MLP-1-1");
        }
    }

    /** A modem is disabled (DLT-MLP) and enabled again on an HSL (ENT-MLP). */
    @Test
    public void disableAndEnableModem() throws Exception {
        MLPListView view = (MLPListView) open(MLPListModel.class);
        selectRow(view, "table", "MLP-1-4");
        ControlDialog d = click((AbstractButton) field(view, "b_edconf"));
        com.taldaTia.pcgui.comp.MultiValueCheckBox enabled = field(content(d), "mc_enabled");
        // Unticking mc_enabled and pressing OK is what disables the modem.
        ProgramHarness.onEdt(() -> enabled.setSelected(false));
        okAndWait(d);
        // Waits until RTRV-MLP no longer lists MLP-1-4, then also requires COMPLD, so an empty
        // reply is not mistaken for a failed command.
        ProgramHarness.waitFor(() -> !ProgramHarness.tl1("RTRV-MLP::MLP-1-4").contains("MLP-1-4:"), 20000);
        String mlp = ProgramHarness.tl1("RTRV-MLP::MLP-1-4");
        assertTrue(mlp, mlp.contains("COMPLD") && !mlp.contains("MLP-1-4:"));
        // Also waits for the program's own entity for MLP(1,4) to report disabled, so the dialog
        // opened next is built from the disabled state.
        com.taldaTia.metalight.MLP modem = (com.taldaTia.metalight.MLP) metaLightNE().getEntity(com.actelis.mlenum.MLPAid.MLP(1, 4));
        ProgramHarness.waitFor(() -> !modem.isEnabled(), 15000);
        selectRow(view, "table", "MLP-1-4");
        d = click((AbstractButton) field(view, "b_edconf"));
        com.taldaTia.pcgui.comp.MultiValueCheckBox enable = field(content(d), "mc_enabled");
        DialogContent c = ((MultipleEntitiesDialogContent) content(d)).getInnerContent();
        // Both fields are set in one EDT task; field throws a checked exception that the lambda
        // cannot pass on, so it is wrapped in an IllegalStateException.
        ProgramHarness.onEdt(() -> {
            enable.setSelected(true);
            try {
                ((javax.swing.JComboBox<?>) field(c, "cb_hsl")).setSelectedItem(com.taldaTia.mlenum.HSLAid.HSL(1));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        shot("enable");
        okAndWait(d);
        // Re-enabling on HSL-1 shows in RTRV-MLP as HSL=HSL-1 on the modem's entry.
        mlp = tl1Until("RTRV-MLP::MLP-1-4", "HSL=HSL-1");
        assertTrue(mlp, mlp.contains("MLP-1-4:HSL=HSL-1"));
    }

    /** A modem in maintenance is connected to the test access card and disconnected (CONN/DISC-TACC); out of maintenance the button is off. */
    @Test
    public void testAccess() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        // The test-access button must be visible before the shared maintenance sequence runs on
        // it.
        assertTrue("offered with an RLM-16MT card", ((AbstractButton) field(view, "buttonSwitchTestAccess")).isVisible());
        operateAndRelease("buttonSwitchTestAccess", "TACC", "MLPView.MLT.DisconnectMlt", "tacc");
    }

    /** A modem's PM mode is read (L counting: ON) and switched off (SET-PMMODE-MLP). */
    @Test
    public void pmMode() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        ControlDialog d = click((AbstractButton) field(view, "b_pmconfig"));
        shot("pmmode");
        // The test edits the dialog's pmStates array in place rather than a widget; the read-back
        // after OK shows whether the changed first entry was sent.
        com.actelis.mlenum.PMState[] states = field(content(d), "pmStates");
        assertEquals(com.actelis.mlenum.PMState.ON, states[0]);
        states[0] = com.actelis.mlenum.PMState.OFF;
        okAndWait(d);
        // Polls RTRV-PMMODE-MLP until the near-end entry reads NONE.
        String mode = tl1Until("RTRV-PMMODE-MLP::MLP-1-1", ",NONE");
        assertTrue(mode, mode.contains("MLP-1-1:NEND,NONE"));
    }

    /** A threshold is changed (SET-TH-MLP); a filter that finds no threshold shows its message and no table. */
    @Test
    public void pmThresholds() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        PMViewThresholdFilterDialog filter = thresholdFilter(view);
        javax.swing.JComboBox<?> type = field(filter, "comboBoxType");
        // Choosing T_SESL makes the filter find nothing, so the localized no-data message must
        // appear and no ControlDialog may be showing.
        ProgramHarness.onEdt(() -> type.setSelectedItem(com.taldaTia.mlenum.MonTypeThreshold.T_SESL));
        SwingUtilities.invokeLater(((AbstractButton) field(filter, "okButton"))::doClick);
        assertEquals(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoFoundDataForThisFilter"), message());
        assertNull(showing(ControlDialog.class));

        // The second filter keeps its defaults, and its dialog must list exactly one row, the
        // 15-MIN period with value 65.
        filter = thresholdFilter(view);
        SwingUtilities.invokeLater(((AbstractButton) field(filter, "okButton"))::doClick);
        ControlDialog d = waitForDialog(ControlDialog.class);
        com.taldaTia.pcgui.comp.EntityTable table = field(((MultipleEntitiesDialogContent) content(d)).getInnerContent(), "table");
        ProgramHarness.waitFor(() -> table.getRowCount() > 0, 15000);
        assertEquals("one row a period", 1, table.getRowCount());
        assertTrue(tables(d), tables(d).contains("|15-MIN|65|"));
        shot("threshold");
        // Column 4 of the single row is edited to 70 on the EDT, then OK_ACTION is fired directly
        // on the EDT without any button.
        ProgramHarness.onEdt(() -> table.setValueAt("70", 0, 4));
        SwingUtilities.invokeLater(() -> d.OK_ACTION.actionPerformed(null));
        // The read-back must show the ESL near-end receive threshold for 15-MIN changed to 70.
        String th = tl1Until("RTRV-TH-MLP::MLP-1-1:::ESL,NEND,15-MIN", ",70,");
        assertTrue(th, th.contains("MLP-1-1:ESL,NEND,RCV,70,15-MIN"));
    }

    /**
     * Queues a click on the threshold button and waits for the filter dialog; each call opens a
     * new filter dialog, which is why pmThresholds calls it twice.
     */
    private static PMViewThresholdFilterDialog thresholdFilter(MLPView view) throws Exception {
        AbstractButton th = field(view, "bPmThreshold");
        SwingUtilities.invokeLater(th::doClick);
        return waitForDialog(PMViewThresholdFilterDialog.class);
    }

    /** A modem's and an HSL's PM statistics are shown and reset (RTRV-/INIT-PMSTATS). */
    @Test
    public void pmStatistics() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        // neither view shows its statistics button (MLPView never adds it, COHSLView removes it)
        ControlDialog mlpStats = invoke(view, (AbstractButton) field(view, "b_PMStats"));
        javax.swing.JLabel es = field(content(mlpStats), "v_es");
        // Waits up to 15 s for the ES label to show 5 before asserting, because the value is
        // filled in after the dialog opens.
        ProgramHarness.waitFor(() -> "5".equals(es.getText()), 15000);
        assertEquals("5", es.getText());
        shot("mlpstats");
        // OK resets the statistics, and the read-back is polled until ES, SES and UAS all read 0.
        SwingUtilities.invokeLater(() -> mlpStats.OK_ACTION.actionPerformed(null));
        String pm = tl1Until("RTRV-PMSTATS-MLP::MLP-1-1", ":ES=0");
        assertTrue(pm, pm.contains("MLP-1-1:ES=0,SES=0,UAS=0"));
        close(mlpStats);

        // The same sequence is repeated for the HSL through COHSLModel and its b_pmview button,
        // where ES starts at 4.
        ConfigView hsl = open(COHSLModel.class);
        ControlDialog d = invoke(hsl, (AbstractButton) field(hsl, "b_pmview"));
        javax.swing.JLabel hslEs = field(content(d), "v_es");
        ProgramHarness.waitFor(() -> "4".equals(hslEs.getText()), 15000);
        assertEquals("4", hslEs.getText());
        shot("hslstats");
        SwingUtilities.invokeLater(() -> d.OK_ACTION.actionPerformed(null));
        pm = tl1Until("RTRV-PMSTATS-HSL::HSL-1", ":ES=0");
        assertTrue(pm, pm.contains("HSL-1:ES=0,SES=0,UAS=0"));
    }

    /** The PM day start hour is set (SET-PMDAY). */
    @Test
    public void pmDay() throws Exception {
        com.taldaTia.pcgui.view.ConfigView view = open(com.taldaTia.pcgui.model.config.SNTPModel.class);
        ControlDialog d = click((AbstractButton) field(view, "b_setPMDay"));
        shot("pmday");
        // setSelectedItem matches items with equals, so an Integer is passed; field's checked
        // exception is wrapped as in disableAndEnableModem.
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JComboBox<?>) field(content(d), "cb_hour")).setSelectedItem(Integer.valueOf(5));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        okAndWait(d);
        // The reply shows the start hour inside quotes, so "5" is searched with its quotes.
        String day = tl1Until("RTRV-PMDAY", "\"5\"");
        assertTrue(day, day.contains("\"5\""));
    }
}
