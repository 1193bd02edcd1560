/*
 * Drives the bridge tracer and bandwidth monitor dialogs through the Screens and ProgramHarness
 * helpers. Each test changes Swing fields on the event dispatch thread and then checks the TL1
 * reply, the error message shown, or the monitor's table, statistics and chart. The tracer helper
 * builds a MAC source trigger that each tracer test either submits or adjusts further. After every
 * test, closeDialogs calls Screens.closeDialogs so that one test's windows do not carry into the
 * next.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import com.actelis.mlenum.CEthAid;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.BWStatistics;
import com.taldaTia.mlenum.PortType;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.StripChart;
import com.taldaTia.pcgui.model.config.BWMonitorModel;
import com.taldaTia.pcgui.model.config.BridgeTracerModel;
import com.taldaTia.pcgui.view.ConfigView;

/** The bridge tracer, and the bandwidth monitor with its live graph. */
public class TrafficJobTest {

    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /**
     * Opens the bridge tracer config view, clicks its b_Config button and takes the dialog
     * content. It then selects the MACSA trigger, clears the single-VID box and enters the given
     * MAC, so callers start from a MAC source trigger.
     */
    private static BridgeTracerDialogContent tracer(String mac) throws Exception {
        BridgeTracerDialogContent c = (BridgeTracerDialogContent) Screens.content(
                Screens.click(Screens.field(Screens.open(BridgeTracerModel.class), "b_Config")));
        // Swing components are changed through onEdt, on the event dispatch thread.
        ProgramHarness.onEdt(() -> {
            c.cb_filter.setSelectedItem(TraceTriggerType.MACSA);
            c.ch_singleVid.setSelected(false);
            c.tf_up.setText(mac);
        });
        return c;
    }

    @Test
    public void tracerTriggersOnAMac() throws Exception {
        BridgeTracerDialogContent c = tracer("0020D6AA0001");
        Screens.pressOk(Screens.of(c));
        // The reply is read with RTRV-TRIGGER until it holds the expected text, and the whole
        // reply is printed if the assertion fails.
        String r = Screens.tl1Until("RTRV-TRIGGER", "TRIGGTYPE=MACSA");
        assertTrue(r, r.contains("TRIGGTYPE=MACSA") && r.contains("PATTERN=0020D6AA0001"));
    }

    @Test
    public void tracerNeedsAMac() throws Exception {
        // An empty MAC must produce the localized MissingMAC message.
        BridgeTracerDialogContent c = tracer("");
        Screens.pressOk(Screens.of(c));
        assertEquals(GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingMAC"), Screens.message());
    }

    @Test
    public void vlanTriggerOffersTheVlans() throws Exception {
        BridgeTracerDialogContent c = tracer("");
        ProgramHarness.onEdt(() -> {
            c.ch_allVid.setSelected(true);
            c.cb_filter.setSelectedItem(TraceTriggerType.VLAN);
        });
        // The one-element array carries the result out of the lambda, because a captured local
        // must be effectively final.
        boolean[] shown = new boolean[1];
        ProgramHarness.onEdt(() -> shown[0] = c.cb_vlan.isShowing());
        assertTrue(shown[0]);
    }

    /** COLAN, offered first, has no bandwidth samples on the element: adding it still ends. */
    @Test
    public void addingAPortWithoutSamplesEnds() throws Exception {
        ConfigView view = Screens.open(BWMonitorModel.class);
        BWMonitorConfigDialogContent add = (BWMonitorConfigDialogContent) Screens.content(
                Screens.click(Screens.field(view, "b_add")));
        ProgramHarness.onEdt(() -> Screens.<JComboBox<?>>field(add, "cb_port").setSelectedItem(CEthAid.COLAN()));
        Screens.pressOk(Screens.of(add));
        BWStatistics stats = Screens.metaLightNE().getBWStat();
        // Waits up to 10 s until COLAN's LAN port appears among the element's monitored ports.
        ProgramHarness.waitFor(() -> stats.getMonitoredPort(CEthAid.COLAN(), PortType.LAN) != null, 10000);
        AtomicBoolean done = new AtomicBoolean();
        // A task queued on the TL1 worker runs only once earlier work has finished. If the edit
        // were still waiting for samples, done would stay false after 20 s.
        ProgramHarness.loggedIn().getTL1Worker().invokeLater(() -> done.set(true));
        ProgramHarness.waitFor(done::get, 20000);
        // The port is cleared before the assertion, so it is removed even when the check fails.
        stats.clearMonitoredPort(CEthAid.COLAN(), PortType.LAN);
        assertTrue("the edit still waits for the first samples", done.get());
    }

    @Test
    public void monitoredPortIsGraphed() throws Exception {
        ConfigView view = Screens.open(BWMonitorModel.class);
        BWMonitorConfigDialogContent add = (BWMonitorConfigDialogContent) Screens.content(
                Screens.click(Screens.field(view, "b_add")));
        ProgramHarness.onEdt(() -> Screens.<JComboBox<?>>field(add, "cb_port").setSelectedItem(CEthAid.Eth(1)));
        Screens.pressOk(Screens.of(add));
        EntityTable table = Screens.field(view, "table");
        // Waits until the table shows exactly the one added entity.
        ProgramHarness.waitFor(() -> table.getRowCount() > 0 && table.getEntityTableData().getEntityCount() == 1, 10000);
        assertEquals(1, table.getEntityTableData().getEntityCount());

        // Selecting row 0 before clicking b_graph makes the graph open for the added port.
        ProgramHarness.onEdt(() -> {
            table.getSelectionModel().setSelectionInterval(0, 0);
            Screens.<AbstractButton>field(view, "b_graph").doClick();
        });
        BWMonitorDialogContent graph = null;
        // Scans every window for a showing graph dialog. If there are several, the last one wins,
        // and if there are none, graph stays null.
        for (Window w : Window.getWindows()) {
            if (w instanceof BWMonitorDialogContent && w.isShowing()) {
                graph = (BWMonitorDialogContent) w;
            }
        }
        StripChart chart = Screens.field(graph, "chart");
        JComboBox<?> maxY = Screens.field(graph, "cb_maxY");
        ProgramHarness.onEdt(() -> maxY.setSelectedItem(Long.valueOf(10000)));
        // the samples the element keeps (one each 5 s) become points of the TX and RX series
        ProgramHarness.waitFor(() -> Screens.<Integer>field(chart.getData(), "currentLastIndex") >= 3, 30000);
        // currentLastIndex is the last point's index, so reaching 3 means at least four points.
        int points = Screens.<Integer>field(chart.getData(), "currentLastIndex") + 1;
        assertTrue(String.valueOf(points), points >= 4);
        // graph is reassigned above, so it is copied to a final local for the lambda.
        BWMonitorDialogContent shown = graph;
        ProgramHarness.onEdt(() -> shown.setVisible(false));
    }
}
