/*
 * Tests the EVC add dialog. Filling in the aid and id creates the EVC on the NE, and an empty EVC
 * id is refused with a localized message. Each test opens the EVC view and clicks Add. OK is then
 * pressed through Screens.ok, which returns the dialog's error text, or null when accepted.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.GlobalResources;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.EVCModel;
import com.taldaTia.pcgui.view.dialog.EVCConfigDialogContent;

public class EVCJobTest {

    @Test
    public void addEVC() throws Exception {
        EVCView view = Screens.open(EVCModel.class, EVCView.class);
        ControlDialog d = Screens.click(Screens.field(view, "buttonAdd"));
        EVCConfigDialogContent c = Screens.content(d, EVCConfigDialogContent.class);
        JComboBox<?> aid = Screens.field(c, "jComboEVCAid");
        JTextField id = Screens.field(c, "jTextFiledEvcId");
        // Both fields are set in one event-thread task before OK, so the dialog validates aid
        // EVC-2 together with id data-evc.
        onEdt(() -> {
            aid.setSelectedItem("EVC-2");
            id.setText("data-evc");
        });
        assertNull(Screens.ok(d));
        // Retrieving EVC-2 over TL1 confirms the id reached the NE, not just the dialog.
        assertTrue(tl1("RTRV-EVC::EVC-2").contains("data-evc"));
    }

    @Test
    public void evcIdRequired() throws Exception {
        EVCView view = Screens.open(EVCModel.class, EVCView.class);
        ControlDialog d = Screens.click(Screens.field(view, "buttonAdd"));
        // With nothing typed, OK must return the MissingEvcId message; the dialog is then disposed
        // so it does not linger.
        assertEquals(com.taldaTia.pcgui.GlobalResources.getLocalString("EVCConfigDialogContent.Error.MissingEvcId"),
                Screens.ok(d));
        onEdt(d::dispose);
    }
}
