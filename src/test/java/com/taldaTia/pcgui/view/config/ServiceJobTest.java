/*
 * Adds a service and reads and resets service statistics through the service screen, then checks
 * the element over TL1. Dialog fields are found by name and set on the event thread before OK is
 * pressed.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.ServiceModel;
import com.taldaTia.pcgui.view.dialog.ServiceConfigDialogContent;
import com.taldaTia.pcgui.view.dialog.ServiceStatisticsDialogContent;

public class ServiceJobTest {

    @Test
    public void addService() throws Exception {
        ServiceView view = Screens.open(ServiceModel.class, ServiceView.class);
        ControlDialog d = Screens.click(Screens.field(view, "buttonAdd"));
        ServiceConfigDialogContent c = Screens.content(d, ServiceConfigDialogContent.class);
        JComboBox<?> id = Screens.field(c, "comboServiceId");
        JComboBox<?> evc = Screens.field(c, "comboEvcAid");
        JComboBox<?> bwp = Screens.field(c, "comboBWprofileId");
        JTextField descr = Screens.field(c, "textFiledDescr");
        onEdt(() -> {
            id.setSelectedItem("SERV-2");
            evc.setSelectedItem("EVC-1");
            bwp.setSelectedItem("BWP-2");
            descr.setText("video");
        });
        // ok yields null when the dialog reports no error.
        assertNull(Screens.ok(d));
        String serv = tl1("RTRV-SERVICE::SERV-2");
        // Each chosen value must appear in the element's record, the description as plain text.
        assertTrue(serv, serv.contains("video") && serv.contains("BWPROFILE=BWP-2") && serv.contains("EVC=EVC-1"));
    }

    @Test
    public void statisticsShownAndReset() throws Exception {
        ServiceView view = Screens.open(ServiceModel.class, ServiceView.class);
        Screens.select(Screens.field(view, "table"), "SERV-1");
        javax.swing.JButton statistics = Screens.field(view, "buttonStatistics");
        // the screen offers statistics on the 640 model only; the dialog itself serves any model
        assertFalse(statistics.isEnabled());
        // invoke opens the dialog even though the button is disabled.
        ControlDialog d = Screens.invoke(statistics);
        ServiceStatisticsDialogContent c = Screens.content(d, ServiceStatisticsDialogContent.class);
        // The counter is shown with a thousands separator, so 1000 reads 1,000.
        assertEquals("1,000", ((JLabel) Screens.field(c, "vYGFramePass")).getText());
        // the value is laid out beside its label, within the dialog
        JLabel shown = Screens.field(c, "vRByteDropp");
        // Waits for layout to give the label at least its preferred width, then checks that it is
        // not zero wide.
        waitFor(() -> shown.getWidth() >= shown.getPreferredSize().width, 5000);
        assertTrue(shown.getWidth() >= shown.getPreferredSize().width && shown.getWidth() > 0);
        // OK is pressed through invokeLater and the confirmation is answered yes; the counter
        // label is then re-read until it shows 0.
        javax.swing.SwingUtilities.invokeLater(d::okPressed);
        Screens.answer(true);
        JLabel forwarded = Screens.field(c, "vYGFramePass");
        waitFor(() -> "0".equals(forwarded.getText()), 20000);
        onEdt(d::dispose);
        // The trailing comma keeps a 0 from matching the start of a longer number.
        assertTrue(tl1("RTRV-STATS-SERVICE::SERV-1").contains("YGFRAMESPASS=0,"));
    }
}
