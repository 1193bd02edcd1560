/*
 * Drives the L2 priority, ingress marking and L3 priority screens and checks each change through
 * the matching TL1 retrieval. After OK, a test either reads an error with Screens.message or uses
 * tl1Until, which polls until the expected text appears. Defaults are restored with the screens'
 * init buttons. The L3 test switches the element's data set with ProgramHarness.data and clears it
 * in finally, and closeDialogs after each test closes what remains.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.L2PrioModel;
import com.taldaTia.pcgui.model.config.L2PriorityMarkingModel;
import com.taldaTia.pcgui.model.config.L3PrioModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * QoS priority mapping (L2 priority to traffic class, ingress marking) and its reset to defaults.
 * L3 priority (SupportItem.L3PRIO: ML5x/ML6x without an SDU-3xx) runs on the ML64 data set; ToS to class
 * (ML624/ML628 in PPP) and the MEF reset to defaults (DEFAULT_ETH_SERVICES: ML642/644/648) are offered on
 * no model the stand-in is.
 */
public class QosJobTest {

    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /**
     * Chooses single-priority mode, so the given value goes through tf_prio; the target class is
     * always HHH.
     */
    private static L2PrioConfigDialogContent configure(String prio) throws Exception {
        L2PrioConfigDialogContent c = (L2PrioConfigDialogContent) Screens.content(
                Screens.click(Screens.field(Screens.open(L2PrioModel.class), "b_conf")));
        ProgramHarness.onEdt(() -> {
            c.ch_singlePrio.setSelected(true);
            c.tf_prio.setText(prio);
            c.cb_trafficClass.setSelectedItem(EthPriority.HHH);
        });
        return c;
    }

    @Test
    public void priorityMovesToHighestClassAndBack() throws Exception {
        // Moving priority 5 into HHH empties H: the reply goes from the defaults HHH=7,HH=6,H=5 to
        // HHH=5&7,HH=6,H=.
        L2PrioConfigDialogContent c = configure("5");
        Screens.pressOk(Screens.of(c));
        String r = Screens.tl1Until("RTRV-L2PRIO", "HHH=5&7");
        assertTrue(r, r.contains("HHH=5&7,HH=6,H=,"));

        // back to the defaults (the init dialog asks nothing: it runs at once)
        javax.swing.AbstractButton init = Screens.field(Screens.open(L2PrioModel.class), "b_init");
        // tl1Until then polls until the three default mappings are back.
        ProgramHarness.onEdt(init::doClick);
        r = Screens.tl1Until("RTRV-L2PRIO", "HHH=7,HH=6,H=5,");
        assertTrue(r, r.contains("HHH=7,HH=6,H=5,"));
    }

    @Test
    public void ingressMarking() throws Exception {
        L2PriorityMarkingIngressConfigDialogContent c = (L2PriorityMarkingIngressConfigDialogContent) Screens.content(
                Screens.click(Screens.field(Screens.open(L2PriorityMarkingModel.class), "buttonConfigIngress")));
        com.taldaTia.pcgui.comp.EntityTable table = Screens.field(c, "table");
        // Setting row 3, column 1 to 5 changes IN3 only; IN2 and IN4 keep 2 and 4.
        ProgramHarness.onEdt(() -> table.setValueAt(5, 3, 1));
        Screens.pressOk(Screens.of(c));
        String r = Screens.tl1Until("RTRV-L2INOUT", "IN3=5");
        assertTrue(r, r.contains("IN2=2,IN3=5,IN4=4"));
    }

    @Test
    public void dscpMovesToAClassAndBackOnAnMl64() throws Exception {
        ProgramHarness.data("stubs/nestandin/ml64.txt");
        try {
            ConfigView view = Screens.open(L3PrioModel.class);
            com.taldaTia.pcgui.comp.EntityTable table = Screens.field(view, "table");
            com.taldaTia.pcgui.comp.DynamicButton conf = Screens.field(view, "buttonConfig");
            // Rows load later. The first row is selected and conf refreshed, so the button
            // reflects the selection before it is clicked.
            ProgramHarness.waitFor(() -> table.getRowCount() > 0, 10000);
            ProgramHarness.onEdt(() -> {
                table.getSelectionModel().setSelectionInterval(0, 0);
                conf.refresh();
            });
            L3PrioConfigDialogContent c = (L3PrioConfigDialogContent) Screens.content(Screens.click(conf));
            javax.swing.text.JTextComponent prio = Screens.field(c, "textFieldPriority");
            ProgramHarness.onEdt(() -> {
                prio.setText("64");
                Screens.<javax.swing.JComboBox<?>>field(c, "comboboxTrafficClass").setSelectedItem(EthPriority.HH);
            });
            Screens.pressOk(Screens.of(c));
            // 64 is one past the 0 to 63 range in the message, so the dialog refuses it and
            // nothing is sent.
            assertEquals(MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"), 0, 63),
                    Screens.message());
            ProgramHarness.onEdt(() -> prio.setText("10"));
            Screens.pressOk(Screens.of(c));
            // DSCP 10 joins HH next to 48 and leaves LLL, whose list now goes from 9 straight to
            // 11. After init, 10 is back in LLL and HH holds only 48.
            String r = Screens.tl1Until("RTRV-L3PRIO", "HH=10&48&");
            assertTrue(r, r.contains("HH=10&48&") && r.contains("LLL=0&1&2&3&4&5&6&7&8&9&11&"));

            // back to the defaults (the init dialog asks nothing: it runs at once)
            Screens.press(Screens.field(view, "buttonInit"));
            r = Screens.tl1Until("RTRV-L3PRIO", "HH=48&");
            assertTrue(r, r.contains("HH=48&") && r.contains("LLL=0&1&2&3&4&5&6&7&8&9&10&11&"));
        } finally {
            // Clears the data-set choice even when an assertion above fails.
            ProgramHarness.data(null);
        }
    }

    @Test
    public void priorityAboveSevenIsRefused() throws Exception {
        // 8 is one past the 0 to 7 range that the expected message is formatted with.
        L2PrioConfigDialogContent c = configure("8");
        Screens.pressOk(Screens.of(c));
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange"), 0, 7),
                Screens.message());
    }
}
