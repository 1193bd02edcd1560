/*
 * Tests the bridge's spanning tree dialogs: config opens the STP configuration from the bridge
 * screen, and onPort selects a port's row on the STP ports screen and refreshes a button so it
 * follows that row. Combos are set on the EDT through select, OK is pressed with pressOk, and
 * results come from tl1Until, which retries a retrieval until the expected text appears, or from
 * the harness's list of completed commands. Dialogs are closed after each test.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import com.actelis.mlenum.BoolYN;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.model.config.STPPortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;

/** Spanning tree of the bridge, its instance and its ports. */
public class StpJobTest {

    /**
     * Runs Screens.closeDialogs after every test, whether it passed or failed.
     */
    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    private static StpConfigDialogContent config() throws Exception {
        ConfigView view = Screens.open(BridgeModel.class);
        return (StpConfigDialogContent) Screens.content(Screens.click(Screens.field(view, "buttonStpConfig")));
    }

    private static void select(Object content, String combo, Object value) throws Exception {
        // The value must equal a combo item; 4096 and the timer numbers are autoboxed to Integer
        // to match.
        ProgramHarness.onEdt(() -> Screens.<JComboBox<?>>field(content, combo).setSelectedItem(value));
    }

    @Test
    public void configureBridgeAndInstance() throws Exception {
        StpConfigDialogContent c = config();
        select(c, "cb_enable", BoolYN.YES);
        select(c, "cb_bridgePrio", 4096);
        Screens.pressOk(Screens.of(c));
        // OK first raises a confirmation whose text must start with the localized L2CP warning;
        // Screens.confirm returns that text.
        String warning = Screens.confirm();
        assertTrue(warning, warning.startsWith(GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.L2CPConfigMessage")));
        // Both the bridge's enabled flag and the instance's priority are polled, since they come
        // from two retrievals.
        assertTrue(Screens.tl1Until("RTRV-STP", "STPENABLED=Y").contains("STPENABLED=Y"));
        assertTrue(Screens.tl1Until("RTRV-STP-INST", "BRIDGEPRIO=4096").contains("BRIDGEPRIO=4096"));
    }

    @Test
    public void timersMustFitTogether() throws Exception {
        StpConfigDialogContent c = config();
        // Max age 30 with forward delay 10 must be refused with the combination error message.
        select(c, "cb_maxAge", 30);
        select(c, "cb_frwdDelay", 10);
        Screens.pressOk(Screens.of(c));
        assertEquals(GlobalResources.getLocalString("StpConfigDialogContent.Combination.Error"), Screens.message());
        // The refused dialog stays open and is closed here.
        Screens.close(c);
    }

    @Test
    public void portDetailsAndConfig() throws Exception {
        ConfigView view = Screens.open(STPPortListModel.class);
        EntityTable table = Screens.field(view, "table");
        com.taldaTia.pcgui.comp.DynamicButton details = Screens.field(view, "b_details");
        // The port table fills asynchronously, so at least one row is awaited before selecting.
        ProgramHarness.waitFor(() -> table.getRowCount() > 0, 10000);
        Runnable selectFirst = () -> {
            table.getSelectionModel().setSelectionInterval(0, 0);
            // the buttons follow the selection when they are refreshed
            details.refresh();
            Screens.<com.taldaTia.pcgui.comp.DynamicButton>field(view, "b_editConf").refresh();
        };
        // The same selection runs again before the edit button is clicked, after the details
        // dialog is closed.
        ProgramHarness.onEdt(selectFirst);
        MultipleEntitiesDialogContent d = (MultipleEntitiesDialogContent) Screens.content(
                Screens.click(details));
        // The first port's id must read 128-1.
        assertEquals("128-1", Screens.<javax.swing.JLabel>field(d.getInnerContent(), "v_portId").getText());
        Screens.close(d);

        ProgramHarness.onEdt(selectFirst);
        MultipleEntitiesDialogContent e = (MultipleEntitiesDialogContent) Screens.content(
                Screens.click(Screens.field(view, "b_editConf")));
        StpPortConfigDialogContent c = (StpPortConfigDialogContent) e.getInnerContent();
        ProgramHarness.onEdt(() -> c.tf_portPathCost.setText("20000"));
        Screens.pressOk(Screens.of(e));
        // Polls ETH-1's instance port retrieval until the path cost 20000 shows.
        String r = Screens.tl1Until("RTRV-STP-INSTPORT::ETH-1", "PORTPATHCOST=20000");
        assertTrue(r, r.contains("PORTPATHCOST=20000"));
    }

    /** The port's edit names its instance (0), as the element's ports of several instances need. */
    @Test
    public void portEditNamesTheInstance() throws Exception {
        submitPathCost("30000");
        java.util.List<String> done = ProgramHarness.standIn().getCompleted();
        // Matches the sent edit of ETH-1 that carries path cost 30000.
        java.util.function.Predicate<String> edit = x -> x.startsWith("ED-STP-INSTPORT::ETH-1:") && x.contains("PORTPATHCOST=30000");
        ProgramHarness.waitFor(() -> done.stream().anyMatch(edit), 20000);
        String ed = done.stream().filter(edit).findFirst().orElse(null);
        // The regex expects the instance 0 after the two colons that follow the token after ETH-1,
        // e.g. "ED-STP-INSTPORT::ETH-1:X::0:PORTPATHCOST=30000".
        assertTrue(ed, ed != null && ed.matches("ED-STP-INSTPORT::ETH-1:\\w+::0:.*"));
    }

    /** An emptied path cost is refused with the range message, not a NumberFormatException. */
    @Test
    public void emptyPathCostIsRefused() throws Exception {
        StpPortConfigDialogContent c = submitPathCost("");
        // The message shown must be the content's own input error message.
        assertEquals(c.getInputErrorMessage(), Screens.message());
    }

    /** Edits ETH-1 on the STP ports screen with this path cost and presses OK. */
    private static StpPortConfigDialogContent submitPathCost(String cost) throws Exception {
        MultipleEntitiesDialogContent e = (MultipleEntitiesDialogContent) Screens.content(Screens.click(onPort("ETH-1", "b_editConf")));
        StpPortConfigDialogContent c = (StpPortConfigDialogContent) e.getInnerContent();
        ProgramHarness.onEdt(() -> c.tf_portPathCost.setText(cost));
        Screens.pressOk(Screens.of(e));
        return c;
    }

    /** The STP ports screen's button, enabled for the port's row. */
    private static com.taldaTia.pcgui.comp.DynamicButton onPort(String port, String button) throws Exception {
        ConfigView view = Screens.open(STPPortListModel.class);
        com.taldaTia.pcgui.comp.DynamicButton b = Screens.field(view, button);
        // The table row is found by the port's name.
        Screens.select(Screens.find(view, com.taldaTia.pcgui.comp.EntityTable.class), port);
        // The button is refreshed so it is enabled for the selected row.
        ProgramHarness.onEdt(b::refresh);
        return b;
    }

    @Test
    public void initDataRedetectsTheProtocol() throws Exception {
        // HSL-1 fell back to STP (a legacy peer); INIT-STP-DATA makes it detect RSTP again.
        // The init dialog asks nothing: it runs at once.
        Screens.press(onPort("HSL-1", "b_init"));
        // Waits for the element to report RSTP as the port's actual protocol.
        String r = Screens.tl1Until("RTRV-STP-PORT::HSL-1", "APROTVERSION=RSTP");
        assertTrue(r, r.contains("APROTVERSION=RSTP"));
        com.taldaTia.metalight.STP stp = Screens.metaLightNE().getSTP();
        // The program's STP model is polled as well, so the details dialog opened next reads the
        // updated port type.
        ProgramHarness.waitFor(() -> java.util.Arrays.stream(stp.getSTPPorts()).anyMatch(
                p -> "HSL-1".equals(String.valueOf(p.getAid())) && "RSTP".equals(String.valueOf(p.getActualPortType()))), 10000);
        MultipleEntitiesDialogContent d = (MultipleEntitiesDialogContent) Screens.content(Screens.click(onPort("HSL-1", "b_details")));
        // The details dialog must show RSTP as the port type.
        assertEquals("RSTP", Screens.<javax.swing.JLabel>field(d.getInnerContent(), "v_portType").getText());
        Screens.close(d);
    }
}
