package com.taldaTia.pcgui.detectedCpes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTable;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.JobUi;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPEsListModel;

/** Job 50: detected CPEs: configure a remote IP, restart, commit or cancel software, log in. */
public class DetectedCPEsJobTest {

    @Test
    public void onlyUnitsBehindAnHslThatIsUpAreListed() throws Exception {
        VersionNetworkElement vne = JobUi.vne(ProgramHarness.loggedIn());
        DetectedCPEsListView view = (DetectedCPEsListView) JobUi.screen(vne, DetectedCPEsListModel.class);
        JTable table = JobUi.field(view, "table");
        // the stand-in's HSLs are active (SST ACT) but not UP: their units are not offered
        assertFalse(((MetaLightNE) vne.getMetaLightNE()).getHSL(1).isUp());
        ProgramHarness.waitFor(() -> table.getRowCount() > 0, 3000);
        assertEquals(0, table.getRowCount());
    }
}
