/*
 * Drives the bridge configuration dialog opened from the bridge screen and checks the ageing time
 * and the VLAN mode against what RTRV-BRIDGE reports. open returns the dialog content and hands
 * the dialog window back through a one-element array, so a test can press OK on the window or
 * dispose it. Tests that leave the dialog open dispose it in finally. reset after the class
 * restores the element's starting state.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JRadioButton;

import org.junit.AfterClass;
import org.junit.Test;

import com.actelis.mlenum.VlanMode;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.BridgeModel;

/** Configure the bridge (ageing time, VLAN mode) from the Bridge screen. */
public class BridgeConfigJobTest {

    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset();
    }

    /**
     * A Java method returns only one value, so the window is written to dialog[0] for the caller.
     */
    private static BridgeConfigSingleDialogContent open(Window[] dialog) throws Exception {
        dialog[0] = Screens.click(Screens.button(Screens.open(BridgeModel.class), "BridgeConfigSingleDialogContent"));
        return Screens.content(dialog[0], BridgeConfigSingleDialogContent.class);
    }

    @Test
    public void setsTheAgeingTimeInHours() throws Exception {
        Window[] dialog = new Window[1];
        BridgeConfigSingleDialogContent content = open(dialog);
        JRadioButton hours = Screens.field(content, "radioButtonAgentTimeHours");
        // Enables ageing and picks the hours unit, so the entered 2 means 2 × 3600 = 7200 seconds,
        // the AGETIME expected after OK.
        ProgramHarness.onEdt(() -> {
            content.checkboxAging.setSelected(Boolean.TRUE);
            hours.doClick();
            content.textFieldAgingHours.setText("2");
        });
        Screens.okAndWait(dialog[0]);
        assertTrue(ProgramHarness.tl1("RTRV-BRIDGE").contains("AGETIME=7200,"));
    }

    @Test
    public void rejectsAnAgeingTimeAboveTheHoursLimit() throws Exception {
        Window[] dialog = new Window[1];
        BridgeConfigSingleDialogContent content = open(dialog);
        try {
            JRadioButton hours = Screens.field(content, "radioButtonAgentTimeHours");
            ProgramHarness.onEdt(() -> {
                content.checkboxAging.setSelected(Boolean.TRUE);
                hours.doClick();
                // 73 is one above the hours limit and 72 is at it, so the two checks pin the
                // boundary without sending anything.
                content.textFieldAgingHours.setText("73");
            });
            assertTrue(content.hasInputErrors());
            ProgramHarness.onEdt(() -> content.textFieldAgingHours.setText("72"));
            assertFalse(content.hasInputErrors());
        } finally {
            ProgramHarness.onEdt(dialog[0]::dispose);
        }
    }

    @Test
    public void aVlanModeChangeWarnsAndCanBeDeclined() throws Exception {
        Window[] dialog = new Window[1];
        BridgeConfigSingleDialogContent content = open(dialog);
        try {
            // Moving from DOT1Q to DOT1D brings up a warning on OK. Answering no must leave the
            // dialog showing and the element still in DOT1Q.
            ProgramHarness.onEdt(() -> content.comboboxVlanMode.setSelectedItem(VlanMode.DOT1D));
            Screens.pressOk(dialog[0]);
            assertEquals(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss"), Screens.answer(false));
            assertTrue(dialog[0].isShowing());
            assertTrue(ProgramHarness.tl1("RTRV-BRIDGE").contains("MODE=DOT1Q"));
        } finally {
            ProgramHarness.onEdt(dialog[0]::dispose);
        }
    }
}
