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

/** Job 34: QoS priority mapping (L2 priority to traffic class, ingress marking) and its reset to defaults. */
public class QosJobTest {

    @After
    public void closeDialogs() throws Exception {
        Screens.closeAll();
    }

    private static L2PrioConfigDialogContent configure(String prio) throws Exception {
        L2PrioConfigDialogContent c = (L2PrioConfigDialogContent) Screens.content(
                Screens.open(Screens.get(Screens.show(L2PrioModel.class), "b_conf")));
        ProgramHarness.onEdt(() -> {
            c.ch_singlePrio.setSelected(true);
            c.tf_prio.setText(prio);
            c.cb_trafficClass.setSelectedItem(EthPriority.HHH);
        });
        return c;
    }

    @Test
    public void priorityMovesToHighestClassAndBack() throws Exception {
        L2PrioConfigDialogContent c = configure("5");
        Screens.ok(Screens.of(c));
        String r = Screens.tl1Until("RTRV-L2PRIO", "HHH=5&7");
        assertTrue(r, r.contains("HHH=5&7,HH=6,H=,"));

        // back to the defaults (the init dialog asks nothing: it runs at once)
        javax.swing.AbstractButton init = Screens.get(Screens.show(L2PrioModel.class), "b_init");
        ProgramHarness.onEdt(init::doClick);
        r = Screens.tl1Until("RTRV-L2PRIO", "HHH=7,HH=6,H=5,");
        assertTrue(r, r.contains("HHH=7,HH=6,H=5,"));
    }

    @Test
    public void ingressMarking() throws Exception {
        L2PriorityMarkingIngressConfigDialogContent c = (L2PriorityMarkingIngressConfigDialogContent) Screens.content(
                Screens.open(Screens.get(Screens.show(L2PriorityMarkingModel.class), "buttonConfigIngress")));
        com.taldaTia.pcgui.comp.EntityTable table = Screens.get(c, "table");
        ProgramHarness.onEdt(() -> table.setValueAt(5, 3, 1));
        Screens.ok(Screens.of(c));
        String r = Screens.tl1Until("RTRV-L2INOUT", "IN3=5");
        assertTrue(r, r.contains("IN2=2,IN3=5,IN4=4"));
    }

    @Test
    public void priorityAboveSevenIsRefused() throws Exception {
        L2PrioConfigDialogContent c = configure("8");
        Screens.ok(Screens.of(c));
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange"), 0, 7),
                Screens.message());
    }
}
