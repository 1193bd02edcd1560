package com.taldaTia.pcgui.view.config;

import static com.taldaTia.pcgui.Jobs3Driver.*;
import static org.junit.Assert.*;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;
import com.taldaTia.pcgui.view.dialog.PMViewFilterDialog;

/** Jobs 21-23: modem configuration, diagnostics and performance monitoring. */
public class MlpJobTest {

    @After
    public void tearDown() throws Exception {
        closeDialogs();
    }

    /** Job 21: a modem's circuit id is edited (ED-MLP); a threshold out of range is refused. */
    @Test
    public void configureModem() throws Exception {
        MLPListView view = (MLPListView) open(MLPListModel.class);
        selectRow(view, "table", 0);
        ControlDialog d = click((AbstractButton) field(view, "b_edconf"));
        DialogContent c = ((MultipleEntitiesDialogContent) content(d)).getInnerContent();
        shot("job21-config");
        type(c, "tf_circuitID", "A-1x");
        type(c, "tf_attThreshold", "");
        ok(d);
        assertEquals(GlobalResources.getLocalString("MLPConfigDialogContent.Error.AttenuationThreshold"), message());
        type(c, "tf_attThreshold", "40");
        ok(d);
        String mlp = until("RTRV-MLP::MLP-1-1", "A-1x");
        assertTrue(mlp, mlp.contains("CKTID=\\\"A-1x\\\""));
    }

    /** Job 23: a modem's PM registers are shown and reset (INIT-REG-MLP). */
    @Test
    public void performanceMonitoring() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        AbstractButton pmview = field(view, "b_pmview");
        javax.swing.SwingUtilities.invokeLater(pmview::doClick);
        PMViewFilterDialog filter = waitForDialog(PMViewFilterDialog.class);
        AbstractButton filterOk = field(filter, "okButton");
        javax.swing.SwingUtilities.invokeLater(filterOk::doClick);
        ControlDialog d = waitForDialog(ControlDialog.class);
        shot("job23-pmview");
        assertTrue(tables(d), tables(d).contains("7"));
        close(d);
        d = click((AbstractButton) field(view, "b_pminit"));
        ok(d);
        String pm = until("RTRV-PM::MLP-1-1", "ES-L,0,");
        assertTrue(pm, pm.contains("ES-L,0,"));
    }

    /** Job 22: a tone is injected on a modem in maintenance and released (OPR/RLS-TONE-MLP); out of maintenance the button is off. */
    @Test
    public void toneInjection() throws Exception {
        MLPView view = (MLPView) open(MLPModel.class);
        AbstractButton tone = field(view, "b_tone");
        assertFalse("no tone out of maintenance", tone.isEnabled());
        ProgramHarness.tl1("RMV-MLP::MLP-1-1");
        try {
            ProgramHarness.waitFor(tone::isEnabled, 15000);
            javax.swing.SwingUtilities.invokeLater(tone::doClick);
            String mlp = until("RTRV-MLP::MLP-1-1", "OOS-MT,TONE");
            assertTrue(mlp, mlp.contains("OOS-MT,TONE"));
            ProgramHarness.waitFor(() -> GlobalResources.getLocalString("MLPView.Tone.Release").equals(tone.getText()), 15000);
            shot("job22-tone");
            javax.swing.SwingUtilities.invokeLater(tone::doClick);
            mlp = until("RTRV-MLP::MLP-1-1", "OOS-MT,ACT");
            assertTrue(mlp, mlp.contains("OOS-MT,ACT"));
        } finally {
            ProgramHarness.tl1("RST-MLP::MLP-1-1");
        }
    }

    /** Job 23: the PM day start hour is set (SET-PMDAY). */
    @Test
    public void pmDay() throws Exception {
        com.taldaTia.pcgui.view.ConfigView view = open(com.taldaTia.pcgui.model.config.SNTPModel.class);
        ControlDialog d = click((AbstractButton) field(view, "b_setPMDay"));
        shot("job23-pmday");
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JComboBox<?>) field(content(d), "cb_hour")).setSelectedItem(Integer.valueOf(5));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ok(d);
        String day = until("RTRV-PMDAY", "\"5\"");
        assertTrue(day, day.contains("\"5\""));
    }
}
